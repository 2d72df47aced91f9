/*
 * Turns domain failures into user feedback: toasts through the application context, or dialogs and
 * snackbars over the current activity from ActivityProvider. A network connection failure shows an
 * error dialog whose dismissal runs failureObject.reInit when retry is allowed. A deprecated app
 * version shows a dialog whose dismissal finishes the current activity. The dialog and snackbar
 * cases do nothing when no activity is available, while the toast cases need only the context.
 */
package com.quadevik.presentation.core

import android.content.Context

import com.draranor.presentation.base.FailureObject
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.GeneralFailure
import com.quadevik.domain.error.UserFailure
import com.quadevik.presentation.ActivityProvider
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.httpErrorMessage
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText

/**
 * appLifecycle is asked for the current activity each time a failure is handled, not once at
 * construction.
 */
open class FailureHandler(
        private val appLifecycle: ActivityProvider,
        appContext: Context
) : FailureObserver(appContext = appContext) {

    override fun onFailure(
            failure: Failure,
            failureObject: FailureObject) {
        // Each listed type has its own branch, and any other failure falls to else, which toasts
        // its errorMessage.
        when (failure) {
            is Failure.HttpError -> {
                appContext.showToastText(failure.httpErrorMessage(appContext))
            }

            is Failure.Unauthorized -> {
                appContext.showToastText(failure.errorMessage)
            }

            is Failure.NetworkConnection -> {
                val dialog = InfoDialog.Factory.newInstance(
                        message = failure.errorMessage,
                        iconResId = R.drawable.ic_error,
                        buttonText = when {
                            // Without retry the dialog gets no button text.
                            failureObject.canRetry() -> appContext.getString(R.string.action_retry)
                            else -> null
                        }
                ).apply {
                    // The retry runs from the dismiss listener, and reInit may be null, so a
                    // retryable failure with no reInit only closes the dialog.
                    setOnDismissListener {
                        if (failureObject.canRetry()) {
                            failureObject.reInit?.invoke()
                        }
                    }
                }
                appLifecycle.getActivity()?.showDialog(dialog)
            }

            is UserFailure.HoldCurrentUser -> { }

            is UserFailure.HoldAnonymousUser -> {
                // The snackbar appears only when the current activity is a
                // BaseNotificationActivity; on any other activity this failure shows nothing.
                appLifecycle.getActivity()?.let { activity ->
                    if (activity is BaseNotificationActivity) {
                        // The anonymous name is formatted into the placeholder string.
                        val message = appContext.getString(R.string.placeholder_anonymous_user, failure.anonymousName)
                        activity.showSnackBar(message)
                    }
                }
            }

            is GeneralFailure.DeprecatedAppVersion -> {
                val message = appContext.getString(R.string.error_deprecated_app_version)
                val actionLabel = appContext.getString(R.string.action_update)
                val dialog = InfoDialog.Factory.newInstance(
                        message,
                        R.drawable.ic_error,
                        actionLabel,
                        false
                ).apply {
                    // Dismissal hides the keyboard and finishes whichever activity is current at
                    // that moment, which can differ from the one that showed the dialog.
                    setOnDismissListener {
                        appLifecycle.getActivity()?.let { activity ->
                            activity.hideKeyboard()
                            activity.finish()
                        }
                    }
                }
                appLifecycle.getActivity()?.showDialog(dialog)
            }

            else -> {
                // Toasts the failure's own errorMessage.
                appContext.showToastText(failure.errorMessage)
            }
        }
    }
}
