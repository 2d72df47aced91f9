/*
 * Per-player standing in a league, covering team, box, results and points.
 */
package com.quadevik.scala.data.entities.app_new.leagues

/**
 * As a data class with userId as its only constructor property, equals and hashCode compare userId
 * alone.
 */
data class LeaguePlayerPivot(var userId: Int) {
    var teamId: Int? = null
    var boxId: Int? = null
    var win: Int = 0
    var lose: Int = 0
    var order: Int = 0
    var points: Int = 0
    var winGames: Int = 0
    var loseGames: Int = 0
    var played: Int = 0

    /**
     * Computed on each read, for example 12 won games and 7 lost give 5.
     */
    val superiorityScore: Int
        get() = (winGames - loseGames)
}
