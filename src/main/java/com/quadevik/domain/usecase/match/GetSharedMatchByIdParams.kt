/*
 * Input for the shared-match lookup: only the id of the match to fetch.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.MatchId

data class GetSharedMatchByIdParams(
    val matchId: MatchId,
)
