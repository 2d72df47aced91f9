/*
 * A mutable league cycle tied to its league by leagueId, holding its boxes together with the
 * players and teams taking part.
 */
package com.quadevik.scala.data.entities.app_new.leagues

import com.quadevik.scala.data.entities.app_new.Team

class LeagueCycle(var id: Int) {
    var leagueId = 0

    var isStarted = false
    var isClosed = false

    var dateStart: String? = null
    var dateEnd: String? = null
    var boxes: List<LeagueBox> = ArrayList()
    var players: List<LeaguePlayer> = ArrayList()
    var teams: List<Team> = ArrayList()
    /**
     * Starts false, so a new cycle is treated as not fully loaded until this flag is set.
     */
    var hasFullData: Boolean = false
    var updatedAt: String? = null
    var createdAt: String? = null
}
