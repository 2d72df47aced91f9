/*
 * Defines one-off events the view model emits: a toast, or a dialog with the success or failure
 * text.
 */
package com.quadevik.presentation.feature.account.changepassword

sealed class ChangePasswordEffect {

    data class ShowToast(
        val message: String
    ) : ChangePasswordEffect()

    data class ShowPasswordChangedDialog(
        val message: String
    ) : ChangePasswordEffect()

    data class ShowChangePasswordFailedDialog(
        val message: String
    ) : ChangePasswordEffect()

}
