/*
 * Lists every user intent the fourth match-creation step can send to its view model: loading the
 * draft, screen setup, next, previous, skip, opening a player, and creating the match.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import com.quadevik.presentation.invitations.status.PlayerItem

sealed class CreateMatchStep4Action {
    object LoadDraft : CreateMatchStep4Action()

    object InitScreen : CreateMatchStep4Action()

    object NextClick : CreateMatchStep4Action()

    object PreviousClick : CreateMatchStep4Action()

    object SkipClick : CreateMatchStep4Action()

    data class OnPlayerItemClick(val playerItem: PlayerItem) : CreateMatchStep4Action()

    object CreateClick : CreateMatchStep4Action()
}
