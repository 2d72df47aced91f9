/*
 * Turns a failure into UI output for the league details screen. It first clears the loading flag
 * on the view model's state, then sends a ShowDialog effect for HTTP errors with codes 422, 423 or
 * 424. The dialog text comes either from the error body or from string resources.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.presentation.R

/**
 * Implements the function type, so an instance can be passed as a plain (IFailure, optional retry)
 * callback.
 */
class FailureHandler(
    private val handler: ActionHandler
) : (IFailure, (() -> Unit)?) -> Unit {
    override fun invoke(possibleFailure: IFailure, retry: (() -> Unit)?) {
        // Runs for every failure, including those that get no dialog, so isLoading is false after
        // any failure.
        handler.viewModel.setState(
            handler.viewModel.state.copy(
                isLoading = false
            )
        )

        // Only these HTTP codes get a dialog; other failures are ignored here
        if (possibleFailure is Failure.HttpError) {
            when (possibleFailure.code) {
                // 422 shows the server's own message under the generic error title; a null
                // errorMessage still shows the dialog, with an empty message.
                422 -> {
                    handler.viewModel.sendEffect(
                        LeagueDetailsEffect.ShowDialog(
                            title = handler.viewModel.appContext.getString(R.string.error),
                            message = possibleFailure.errorMessage ?: ""
                        )
                    )
                }

                // 423 ignores the server text and passes fixed membership-required resources
                // positionally, title first, then message.
                423 -> {
                    handler.viewModel.sendEffect(
                        LeagueDetailsEffect.ShowDialog(
                            handler.viewModel.appContext.getString(R.string.label_association_membership_required),
                            handler.viewModel.appContext.getString(R.string.info_association_membership_required)
                        )
                    )
                }

                // 424 is the club counterpart of 423, built the same way.
                424 -> {
                    handler.viewModel.sendEffect(
                        LeagueDetailsEffect.ShowDialog(
                            handler.viewModel.appContext.getString(R.string.label_club_membership_required),
                            handler.viewModel.appContext.getString(R.string.info_club_membership_required)
                        )
                    )
                }
            }
        }
    }
}
