/*
 * Inputs for the match-creation view model; Load starts creating the draft.
 */
package com.quadevik.presentation.feature.match.create

sealed class CreateMatchAction {
    object Load : CreateMatchAction()
}
