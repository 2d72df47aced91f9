/*
 * A mutable box within a league cycle, linking to its cycle by cycleId and listing its players,
 * teams and matches.
 */
package com.quadevik.scala.data.entities.app_new.leagues

import com.quadevik.scala.data.entities.app_new.Game
import com.quadevik.scala.data.entities.app_new.Team

class LeagueBox(var id: Int) {
    var cycleId: Int = 0

    var number: Int = 0
    var isUserBox: Boolean = false
    /**
     * Defaults to SINGLES until set to DOUBLES.
     */
    var type = LeagueBoxType.SINGLES
    var players: List<LeaguePlayer> = ArrayList()
    var teams: List<Team> = ArrayList()
    var matches: List<Game> = ArrayList()
    var updatedAt: String? = null
    var createdAt: String? = null
}
