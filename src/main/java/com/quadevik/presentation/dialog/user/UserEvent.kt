/*
 * Defines the one-off events UserViewModel sends to UserDialog: a toast, dismissal, navigation to
 * a profile or chat, and three invite outcomes.
 */
package com.quadevik.presentation.dialog.user

import com.quadevik.domain.entities.user.IUser

sealed class UserEvent {
  data class ShowToast(
    val message: String
  ) : UserEvent()

  object Dismiss : UserEvent()

  data class NavigateToProfile(
    val user: IUser
  ) : UserEvent()

  data class NavigateToChat(
    val user: IUser
  ) : UserEvent()

  /**
   * UserDialog forwards this to its listener as INVITE_OUTCOME.
   */
  data class OnConnectionInviteSent(
    val user: IUser
  ) : UserEvent()

  data class OnConnectionInviteAccepted(
    val user: IUser
  ) : UserEvent()

  data class OnConnectionInviteRevoked(
    val user: IUser
  ) : UserEvent()
}
