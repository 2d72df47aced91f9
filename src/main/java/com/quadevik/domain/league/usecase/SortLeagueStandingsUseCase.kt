/*
 * Reorders a league's standings without changing any scores. Within each cycle, the players in
 * every box are sorted by their results and then by sport rating. The boxes are then ordered so
 * the current user's box comes first. The result is always a Success holding a copied league.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.superiorityScore
import com.quadevik.domain.player.tennisRanking
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SortLeagueStandingsUseCase(
    logger: Logger
) : UseCase2<League, League>() {
    override suspend fun compute(league: League): Either<IFailure, League> {
        // Cycles without boxes are kept as they are; every other cycle is copied with a new box
        // list.
        val updatedCycles = league.cycles.map { cycle ->
            if (cycle.boxes.isNotEmpty()) {
                val rankedBoxes = cycle.boxes.map { box -> rankPlayersInBox(box, league.sportType) }
                // sortedWith is stable, so the boxes other than the current user's keep their
                // original relative order.
                val sortedBoxes = rankedBoxes.sortedWith(CurrentUserBoxFirstComparator)
                cycle.copy(boxes = sortedBoxes)
            } else {
                cycle
            }
        }

        val updatedLeague = league.copy(cycles = updatedCycles)

        return Either.Success(updatedLeague)
    }

    //region private
    private object CurrentUserBoxFirstComparator : Comparator<Box> {
        override fun compare(o1: Box, o2: Box): Int {
            return when {
                // Two boxes with the same flag compare equal; only the flagged box moves ahead.
                o1.isCurrentUserBox == o2.isCurrentUserBox -> 0
                o1.isCurrentUserBox -> -1
                else -> 1
            }
        }
    }

    // Orders by points (descending), then matches played (ascending), then superiority score
    // (descending), then the sport-specific ranking (descending).
    private fun rankPlayersInBox(box: Box, sportType: SportType): Box {
        val sortedPlayers = box.players.toMutableList().apply {
            sortWith { p1, p2 ->
                val pivot1 = p1.pivot
                val pivot2 = p2.pivot
                // A player without pivot data counts as 0 for points, matches played and
                // superiority.
                val rank1 = pivot1?.points ?: 0
                val rank2 = pivot2?.points ?: 0
                var comparison = rank1.compareTo(rank2)
                if (comparison != 0) {
                    return@sortWith -comparison
                }

                val played1 = pivot1?.played ?: 0
                val played2 = pivot2?.played ?: 0
                // The arguments are swapped and then negated, which gives ascending order. For
                // example, with equal 9 points, a player with 3 played sorts ahead of one with 4
                // played.
                comparison = played2.compareTo(played1)
                if (comparison != 0) {
                    return@sortWith -comparison
                }

                val superiority1 = pivot1?.superiorityScore() ?: 0
                val superiority2 = pivot2?.superiorityScore() ?: 0
                comparison = superiority1.compareTo(superiority2)
                if (comparison != 0) {
                    return@sortWith -comparison
                }

                // Only tennis and padel have a final tiebreak. In other sports, full ties keep
                // their existing order, because sortWith on a list is stable.
                when (sportType) {
                    SportType.TENNIS -> {
                        val ranking1 = p1.sportProfile.tennisRanking()
                        val ranking2 = p2.sportProfile.tennisRanking()
                        return@sortWith compareRankingValues(ranking1, ranking2)
                    }

                    SportType.PADEL -> {
                        val rating1 = p1.sportProfile.padelRating()
                        val rating2 = p2.sportProfile.padelRating()
                        return@sortWith compareRankingValues(rating1, rating2)
                    }

                    else -> 0
                }
            }
        }
        return box.copy(players = sortedPlayers)
    }

    /**
     * The higher ranking value sorts first. A null value counts as 0.0, so 4.5 beats null and two
     * nulls tie.
     */
    private fun compareRankingValues(ranking1: Ranking, ranking2: Ranking): Int {
        val value1 = ranking1.value ?: 0.0f
        val value2 = ranking2.value ?: 0.0f
        return when {
            value1 > value2 -> -1
            value1 < value2 -> 1
            else -> 0
        }
    }
    //endregion
}
