/*
 * Pairs two players as one match participant. Its padel and tennis rankings come from the two
 * players' sport profiles, and it reports whether the current user is in the pair.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import kotlin.math.roundToInt

data class Team(
    val player1: IPlayer,
    val player2: IPlayer
) : IParticipant, ITeamRanking {

    /**
     * Averages the two ratings when both are present, otherwise falls back to the one that exists;
     * with neither, the ranking holds null.
     */
    private fun getTeamRanking(
        player1Ranking: Float?,
        player2Ranking: Float?
    ): Ranking {
        return if (player1Ranking != null && player2Ranking != null) {
            // Halves the sum and rounds it to one decimal: 4.0 and 3.5 give 37.5, which rounds to
            // 38, giving 3.8.
            Ranking(((player1Ranking + player2Ranking) * 5f).roundToInt() / 10f)
        } else if (player1Ranking != null) {
            Ranking(player1Ranking)
        } else if (player2Ranking != null) {
            Ranking(player2Ranking)
        } else Ranking(null)
    }

    override fun isCurrentUserParticipant(): Boolean =
        player1.isCurrentUser() || player2.isCurrentUser()

    override fun padelRating(): Ranking =
        getTeamRanking(
            player1Ranking = player1.sportProfile().padelRating().value,
            player2Ranking = player2.sportProfile().padelRating().value
        )

    // The second player's result wins whenever that player is a Player
    override fun result(): MatchPlayerResult? {
        // Starts from player1's result, or null when player1 is not a Player; this is the fallback
        // when player2 is not a Player.
        val result = if (player1 is Player) {
            player1.result
        } else {
            null
        }
        return if (player2 is Player) {
            player2.result
        } else {
            result
        }
    }

    override fun tennisRanking(): Ranking =
        getTeamRanking(
            player1Ranking = player1.sportProfile().tennisRanking().value,
            player2Ranking = player2.sportProfile().tennisRanking().value
        )
}
