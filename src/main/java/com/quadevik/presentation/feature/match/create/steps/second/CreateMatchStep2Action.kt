/*
 * Lists the user inputs step two's view model handles: screen start and three invite choices.
 */
package com.quadevik.presentation.feature.match.create.steps.second

sealed class CreateMatchStep2Action {
    object InitAction : CreateMatchStep2Action()
    object InviteFriendsAction : CreateMatchStep2Action()
    object InviteConnectionsAction : CreateMatchStep2Action()
    object OpenInviteAction : CreateMatchStep2Action()
}
