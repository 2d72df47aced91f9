/*
 * Actions the user dialog sends to its view model; every other action needs LoadUser to have
 * filled the user.
 */
package com.quadevik.presentation.dialog.user

sealed class UserAction {
    object HoldUser : UserAction()
    object OpenChat : UserAction()
    object InviteUser : UserAction()
    object LoadUser : UserAction()
    object AcceptInvite : UserAction()
    object RevokeInvite : UserAction()
}
