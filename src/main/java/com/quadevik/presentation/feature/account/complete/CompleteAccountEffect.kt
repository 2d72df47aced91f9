/*
 * One-shot events sent to the screen: cancellation or toast messages, and signals that the upload
 * or the logout has finished.
 */
package com.quadevik.presentation.feature.account.complete

sealed class CompleteAccountEffect {

    data class CancelFormCompletion(val message: String): CompleteAccountEffect()

    data class ShowToast(val message: String): CompleteAccountEffect()

    object UploadCompleted: CompleteAccountEffect()

    object LogoutCompleted: CompleteAccountEffect()
}
