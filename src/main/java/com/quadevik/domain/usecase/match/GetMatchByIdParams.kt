/*
 * Holds one MatchId; data class equality follows that id alone.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.MatchId

data class GetMatchByIdParams(
    val matchId: MatchId,
)
