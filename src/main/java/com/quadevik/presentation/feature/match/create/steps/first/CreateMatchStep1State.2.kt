package com.quadevik.presentation.feature.match.create.steps.first

import com.quadevik.domain.entities.match.MatchDraft

/**
 * matchDraft stays null until a draft has been loaded.
 */
data class CreateMatchStep1State(
    val isEditMode: Boolean = false,
    val isLoading: Boolean = false,
    override val matchDraft: MatchDraft? = null
) : MatchDraftProvider
