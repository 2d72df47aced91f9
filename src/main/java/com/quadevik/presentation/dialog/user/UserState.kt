/*
 * Render state for the dialog; the defaults mean not loading and no user yet.
 */
package com.quadevik.presentation.dialog.user

import com.quadevik.domain.entities.user.IUser

data class UserState(
  override val isLoading: Boolean = false,
  override val user: IUser? = null
) : UserViewState
