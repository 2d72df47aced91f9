/*
 * Pairs a match with the players filter to apply to it.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch

data class UpdateMatchFilterParams(
    val match: IMatch,
    val filter: PlayersFilter
)
