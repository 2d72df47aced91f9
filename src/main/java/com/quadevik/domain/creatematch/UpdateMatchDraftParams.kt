/*
 * Wraps a single MatchDraft so it can be passed as one parameter object.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.entities.match.MatchDraft

data class UpdateMatchDraftParams(
    val matchDraft: MatchDraft
)
