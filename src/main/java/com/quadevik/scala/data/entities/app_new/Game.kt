/*
 * Holds one game record as mutable properties, with identity fixed by the constructor id alone.
 * The player lists and the result are filled in through the add methods or by direct assignment.
 * The formatted date and time fields are derived copies of date, timeStart and timeEnd. They
 * change only when applyFormattedDate runs, so it must be called after those raw values are set.
 */
package com.quadevik.scala.data.entities.app_new

import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.sport.SportType

data class Game (
    val id: Int
) {
    var sportType: SportType = SportType.UNKNOWN
    var type: GameType = GameType.UNKNOWN
    var status: GameStatus? = null

    var date: String? = null
    var dateFormatted: String? = null
    var dateMs: Long = 0
    var timeStart: String? = null
    var timeStartFormatted: String? = null
    var timeEnd: String? = null
    var timeEndFormatted: String? = null

    var createdAt: String? = null
    var updatedAt: String? = null

    var filter: Filter? = null
    var inviteeType: MatchInviteeType = MatchInviteeType.CLOSED
    var isFriendly = false
    var league: GameLeague? = null

    var accepted = arrayListOf<NUser>()
    var invited = arrayListOf<NUser>()
    var rejected = arrayListOf<NUser>()
    var teams = arrayListOf<Team>()

    var gameResult = GameResult()

    var seenLastMessage = true

    fun addAccepted(user: NUser) {
        this.accepted.add(user)
    }

    fun addInvited(user: NUser) {
        this.invited.add(user)
    }

    fun addRejected(user: NUser) {
        this.rejected.add(user)
    }

    /**
     * Only id takes part in equality and in hashCode, so two Games with the same id but different
     * status, players or results are equal and collapse into one entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is Game)
            return id == other.id

        return false
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Leaves out the player lists, teams, league and result, so logs show only the scheduling
     * fields.
     */
    override fun toString(): String {
        return "Game(id=$id, sportType=$sportType, type=$type, status=$status, date=$date, dateMs=$dateMs" +
                ", timeStart=$timeStart, timeEnd=$timeEnd, filter=$filter, isFriendly=$isFriendly)"
    }

    /**
     * Nothing recomputes the formatted fields when date, timeStart or timeEnd are reassigned.
     * Without this call they keep whatever was formatted last.
     */
    fun applyFormattedDate() {
        dateFormatted = DateTimeHelper.formatDayLabel(date, false)
        timeStartFormatted = DateTimeHelper.formatTimeHourMinute(timeStart, false)
        timeEndFormatted = DateTimeHelper.formatTimeHourMinute(timeEnd, false)
    }
}
