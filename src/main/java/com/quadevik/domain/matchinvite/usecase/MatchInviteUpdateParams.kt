package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.entities.match.OpenMatch

/**
 * Params for [MatchInviteUpdateUseCase].
 */
data class MatchInviteUpdateParams(
    val match: OpenMatch
)
