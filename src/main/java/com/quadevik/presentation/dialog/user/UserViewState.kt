/*
 * Read-only view of the user dialog's loading flag and its user.
 */
package com.quadevik.presentation.dialog.user

import com.quadevik.domain.entities.user.IUser

interface UserViewState {
    val isLoading: Boolean
    val user: IUser?
}
