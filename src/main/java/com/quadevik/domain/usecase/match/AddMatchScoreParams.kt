/*
 * Groups the inputs for adding a score to a match, with optional results, winner and forfeit
 * settings.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.user.IUser

/**
 * Callers must give match, otherPlayers and chosenPairIndex; the results and winner default to
 * null, forfeit to false.
 */
data class AddMatchScoreParams (
    val match: IMatch,
    val otherPlayers : List<IUser>,
    val chosenPairIndex : Int,
    val firstResult : MatchPlayerResult? = null,
    val secondResult : MatchPlayerResult? = null,
    val currentUserWinner : Boolean? = null,
    val forfeit : Boolean = false)
