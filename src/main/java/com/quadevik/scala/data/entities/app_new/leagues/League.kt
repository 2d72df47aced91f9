/*
 * A mutable league record holding display details, its club and city, its timing and size
 * settings, and the cycles it runs. Every field except id starts at an empty or default value, so
 * hasData can tell a filled record from a blank one.
 */
package com.quadevik.scala.data.entities.app_new.leagues

import android.text.TextUtils
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.scala.data.entities.app_new.OldCity
import com.quadevik.scala.data.entities.app_new.OldClub

class League(var id: Int) {
    var name: String = ""
    var isActive = false
    var isJoined = false
    var isPublic = false
    var gender: Gender = Gender.NONE
    var sportType: SportType = SportType.UNKNOWN
    var leagueType: LeagueType = LeagueType.UNKNOWN
    var club: OldClub? = null
    var city: OldCity? = null
    var price: String? = null
    var description: String? = null
    var coverUrl: String? = null
    var dateStart: String? = null
    var dateEnd: String? = null
    var isPaid = false

    var cyclePeriod = 0
    var transitionPeriod = 0
    var maxPlayers: Int = 0
    var boxSize: Int = 0

    /**
     * Cycles hold the boxes and players, so a league reaches its boxes only through these
     * LeagueCycle objects.
     */
    var cycles: List<LeagueCycle> = ArrayList()
    /**
     * Stays null unless the current user is placed in a box.
     */
    var userBoxId: Int? = null

    var joinedWaitingList: Boolean = false

    var updatedAt: String? = null
    var createdAt: String? = null

    /**
     * False only when name is empty, id is zero or negative and sportType is UNKNOWN.
     */
    fun hasData(): Boolean {
        // For example, League(0) with defaults returns false, while League(7) returns true because
        // its id alone is positive.
        return !(TextUtils.isEmpty(name) && id <= 0 && sportType == SportType.UNKNOWN)
    }
}
