/*
 * Screen state for step 1: edit-mode flag, loading flag and the draft, which stays null until Load
 * fills it.
 */
package com.quadevik.presentation.feature.match.create.steps.first

import com.quadevik.domain.entities.match.MatchDraft

data class CreateMatchStep1State(
    val isEditMode: Boolean = false,
    val isLoading: Boolean = false,
    override val matchDraft: MatchDraft? = null
) : MatchDraftProvider
