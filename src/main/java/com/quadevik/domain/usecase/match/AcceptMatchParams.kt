package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.OpenMatch

/**
 * The open match to accept; it is created for the current user and then removed from the open
 * matches.
 */
data class AcceptMatchParams (
    val match : OpenMatch
)
