/*
 * Contract for the step-four screen state: the loading status and the current draft.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import com.quadevik.domain.entities.match.MatchDraft

interface MatchStep4State {
    val isLoading: Boolean
    val matchDraft: MatchDraft?
}
