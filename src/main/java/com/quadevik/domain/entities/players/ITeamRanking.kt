/*
 * Lets a side report combined padel and tennis rankings as a Ranking.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Ranking

interface ITeamRanking {
    fun padelRating(): Ranking
    fun tennisRanking(): Ranking
}
