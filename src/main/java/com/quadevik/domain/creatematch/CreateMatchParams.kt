/*
 * Wraps the MatchDraft that CreateMatchUseCase hands to the repository's createMatch.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.entities.match.MatchDraft

data class CreateMatchParams(
    val matchDraft: MatchDraft
)
