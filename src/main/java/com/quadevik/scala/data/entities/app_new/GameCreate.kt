/*
 * Holds the form state for creating a game, defaulting to tennis singles open to anyone. The start
 * and end times default to slider positions 11 and 15, which DateTimeHelper turns into time
 * strings.
 */
package com.quadevik.scala.data.entities.app_new

import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.sport.SportType

class GameCreate {

    companion object {

        /**
         * These are slider positions passed to DateTimeHelper.sliderValueToTime, not times
         * themselves.
         */
        const val DEFAULT_START_TIME_INDEX  = 11
        const val DEFAULT_END_TIME_INDEX    = 15
    }

    var sportType = SportType.TENNIS
    var gameType = GameType.SINGLE
    var gameInviteeType: MatchInviteeType = MatchInviteeType.OPEN

    var date: String? = null
    var dateFormatted: String? = null
    var timeStart: String? = DateTimeHelper.sliderValueToTime(DEFAULT_START_TIME_INDEX)
    var timeEnd: String? = DateTimeHelper.sliderValueToTime(DEFAULT_END_TIME_INDEX)

    var inviteUsers: Set<NUser>? = null

    var playersFilter: PlayersFilter? = null

    /**
     * This runs once at construction, before any caller can set date, so dateFormatted is built
     * from a null date. The method is private, so a later date assignment does not refresh it.
     */
    init {
        applyFormattedDate()
    }

    private fun applyFormattedDate() {
        dateFormatted = DateTimeHelper.formatDayLabel(date, false)
    }

    override fun toString(): String {
        return "GameCreate(sportType=$sportType, gameType=$gameType, gameAvailabilityType=$gameInviteeType" +
                ", date=$date, dateFormatted=$dateFormatted, timeStart=$timeStart, timeEnd=$timeEnd" +
                ", inviteUsers=$inviteUsers, playersFilter=$playersFilter)"
    }
}
