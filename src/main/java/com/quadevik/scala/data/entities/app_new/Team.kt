/*
 * Represents a two-player team in a cycle, holding the participant ids, the loaded LeaguePlayer
 * objects and a numeric ranking. Per-sport team ratings are derived on every read from the
 * participants' ratings and exposed both as numbers and as display strings. The apply methods copy
 * the chosen sport's rating into ranking, so they must run after both participants are loaded to
 * use both ratings.
 */
package com.quadevik.scala.data.entities.app_new

import com.quadevik.scala.data.entities.app_new.leagues.LeaguePlayer

data class Team(var id: Int = 0) {
    var participant1Id: Int = 0
    var participant2Id: Int = 0
    var ranking: Float = 0F
    var cycleId: Int = 0

    var participant1: LeaguePlayer? = null
    var participant2: LeaguePlayer? = null

    // Average of both ratings rounded to one decimal, or whichever rating is known
    val padelRatingValue: Float?
        get() {
            var rating: Float?

            val participant1Rating = participant1?.padelRating()
            val participant2Rating = participant2?.padelRating()

            if (participant1Rating != null && participant2Rating != null) {
                // Multiplying the sum by 5 and dividing the rounded result by 10 averages and
                // rounds in one step: 3.0 and 4.5 give 7.5 × 5 = 37.5, which rounds to 38, then
                // 3.8.
                rating = Math.round((participant1Rating + participant2Rating).times(5)) / 10.0F
            } else rating = participant1Rating ?: participant2Rating

            return rating
        }

    /**
     * Shows "?" when neither participant has a padel rating.
     */
    val padelRating: String
        get() = padelRatingValue?.toString() ?: "?"

    // Average of both ratings rounded to one decimal, or whichever rating is known
    val tennisRatingValue: Float?
        get() {
            var rating: Float?

            val participant1Rating = participant1?.tennisRating()
            val participant2Rating = participant2?.tennisRating()

            if (participant1Rating != null && participant2Rating != null) {
                rating = Math.round((participant1Rating + participant2Rating).times(5)) / 10.0F
            } else rating = participant1Rating ?: participant2Rating

            return rating
        }

    val tennisRating: String
        get() = tennisRatingValue?.toString() ?: "?"

    fun applyTeamPadelRanking() {
        // A team with no known padel rating gets a ranking of 10.
        ranking = padelRatingValue ?: 10F
    }

    fun applyTeamTennisRanking() {
        // A team with no known tennis rating gets a ranking of 10.
        ranking = tennisRatingValue ?: 10F
    }

}
