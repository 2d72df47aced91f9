/*
 * Immutable state for step four: a loading flag and the draft, which is absent at first.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import com.quadevik.domain.entities.match.MatchDraft

data class CreateMatchStep4State(
    override val isLoading: Boolean = false,
    override val matchDraft: MatchDraft? = null,
) : MatchStep4State
