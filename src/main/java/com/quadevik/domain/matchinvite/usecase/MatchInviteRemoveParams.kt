package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.entities.match.OpenMatch

/**
 * Params for [MatchInviteRemoveUseCase].
 */
data class MatchInviteRemoveParams(
    val match: OpenMatch
)
