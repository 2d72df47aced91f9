/*
 * Describes which league, cycle and box a game belongs to. It repeats by hand the equality, hash
 * and text that a data class would generate over all six constructor fields. Every field is a var,
 * so changing one after the object is stored in a hash-based collection makes it unfindable there.
 */
package com.quadevik.scala.data.entities.app_new

/**
 * GameLeague
 * Class represents Game League
 */
data class GameLeague (
    var boxId: Int = 0,
    var cycleId: Int = 0,

    var cycleDateStart: String? = null,
    var cycleDateEnd: String? = null,

    var leagueId: Int = 0,
    var leagueName: String = ""
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else when (other is GameLeague) {
            true ->
                boxId           == other.boxId              &&
                cycleId         == other.cycleId            &&
                cycleDateStart  == other.cycleDateStart     &&
                cycleDateEnd    == other.cycleDateEnd       &&
                leagueId        == other.leagueId           &&
                leagueName      == other.leagueName

            else ->
                false
        }
    }

    /**
     * Uses the usual 31-multiplier fold, with null dates adding 0. For boxId 1, cycleId 2, both
     * dates null, leagueId 3 and leagueName "A" (hash 65), the steps give 1, 33, 1023, 31713,
     * 983106 and then 30476351.
     */
    override fun hashCode(): Int {
        var result = boxId
        result = 31 * result + cycleId
        result = 31 * result + (cycleDateStart?.hashCode() ?: 0)
        result = 31 * result + (cycleDateEnd?.hashCode() ?: 0)
        result = 31 * result + leagueId
        result = 31 * result + leagueName.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameLeague(boxId=$boxId, cycleId=$cycleId, cycleDateStart=$cycleDateStart" +
                ", cycleDateEnd=$cycleDateEnd, leagueId=$leagueId, leagueName=$leagueName)"
    }
}
