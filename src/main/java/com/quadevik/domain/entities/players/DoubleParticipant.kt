/*
 * Models a two-player side of a match whose team rating is derived from whichever players and
 * ratings are present; either slot may be null.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import kotlin.math.roundToInt

data class DoubleParticipant(
    val player1: IPlayer?,
    val player2: IPlayer?
) : IParticipant, ITeamRanking {

    /**
     * Averages two ratings rounded to one decimal: 3.0 and 4.5 give 7.5 times 5 = 37.5, rounded to
     * 38, divided by 10 = 3.8; a single rating passes through unchanged, and none gives a null
     * value.
     */
    private fun getTeamRanking(player1Ranking: Float?, player2Ranking: Float?): Ranking {
        return when {
            player1Ranking != null && player2Ranking != null ->
                Ranking(value = (((player1Ranking + player2Ranking) * 5).roundToInt() / 10f))

            player1Ranking != null -> Ranking(value = player1Ranking)
            player2Ranking != null -> Ranking(value = player2Ranking)
            else -> Ranking(value = null)
        }
    }

    /**
     * True when at least one non-null player is the current user.
     */
    override fun isCurrentUserParticipant(): Boolean {
        return !((player1 == null || !player1.isCurrentUser) &&
            (player2 == null || !player2.isCurrentUser))
    }

    override fun padelRating(): Ranking {
        val player1Ranking = player1?.sportProfile()?.padelRating()?.value
        val player2Ranking = player2?.sportProfile()?.padelRating()?.value

        return getTeamRanking(player1Ranking, player2Ranking)
    }

    // The second player's result takes precedence when that player is a Player.
    override fun result(): MatchPlayerResult? =
        if (player2 is Player) player2.result else (player1 as? Player)?.result

    /**
     * Same null handling as padelRating, so a missing player or rating leaves the partner's value
     * to stand alone.
     */
    override fun tennisRanking(): Ranking {
        val player1Ranking = player1?.sportProfile()?.tennisRanking()?.value
        val player2Ranking = player2?.sportProfile()?.tennisRanking()?.value

        return getTeamRanking(player1Ranking, player2Ranking)
    }
}
