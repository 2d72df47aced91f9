/*
 * One player's match outcome: whether they won and their per-set scores.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.user.UserId

data class MatchPlayerResult(
    val userId: UserId? = null,
    val winner: Boolean,
    val scores: List<Score>
)
