/*
 * Carries the inputs for recording a match result as one data class of read-only properties.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

/**
 * Both winner flags are nullable, so a caller can leave a winner unset; forfeit is false when
 * omitted.
 */
data class SaveMatchResultParams(
    val userId: UserId,
    val match: IMatch,
    val otherPlayers: List<IUser>,
    val chosenPairIndex: Int,
    val firstResult: MatchPlayerResult,
    val secondResult: MatchPlayerResult,
    val isFirstWinner: Boolean?,
    val isCurrentUserWinner: Boolean?,
    val forfeit: Boolean = false
)
