/*
 * Drives the share step. GenerateDeepLink loads the current match through the use case and, if one
 * comes back, asks DeepLinkHelper for a link. The in-progress flag stays set until either the
 * success or the failure callback clears it. On success, the match and link are stored together in
 * state, and ShareLink emits ShareDeepLink only once both exist. RequestStepTitle emits the
 * localized title as an effect, and a failed link creation emits a toast effect.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.GenerateDeepLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.RequestStepTitle
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.ShareLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.SetStepTitle
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.ShareDeepLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.ShowToast
import com.quadevik.presentation.support.DeepLinkHelper
import com.quadevik.scala.data.callback2.ActionTask
import com.quadevik.scala.data.callback2.LinkResultCallback
import kotlin.coroutines.CoroutineContext

class CreateMatchStep3ShareViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchStep3ShareState = CreateMatchStep3ShareState(),
    private val matchRestoreUseCase: GetMatchUseCase
) : EffectViewModel<ShareViewState, CreateMatchStep3ShareState, ShareAction, ShareEffect>(
        failureHandler,
        baseContext,
        initialState
    ) {
    override val actionHandler: (ShareAction) -> Unit =
        { action ->
            when (action) {
                // If the use case gives a null match, nothing happens: no progress flag, no link
                // and no toast.
                GenerateDeepLink -> executeUseCase(matchRestoreUseCase, Unit) { it?.let(::createDeepLink) }
                RequestStepTitle ->
                    sendEffect(SetStepTitle(appContext.getString(R.string.title_create_game_step_3_share)))
                // A tap on share before a successful generation is ignored, because match and link
                // are both still null.
                ShareLink -> {
                    val m = state.match
                    val l = state.deepLink
                    if (m != null && l != null)
                        sendEffect(ShareDeepLink(m, l))
                }
            }
        }

    private fun createDeepLink(match: IMatch) {
        // The flag is set before the request starts, so the view disables copy and share while
        // waiting.
        updateState(state.copy(isDeepLinkGenerationInProgress = true))

        DeepLinkHelper.createMatchDeepLink(
            appContext,
            match,
            object : LinkResultCallback {
                override fun onLinkCreated(link: String) {
                    logger.logDebug(TAG, "createDeepLink -> shortLink: $link")
                    // Match and link are written in one update, so ShareLink sees them become
                    // available together.
                    updateState(state.copy(isDeepLinkGenerationInProgress = false, match = match, deepLink = link))
                }
            },
            object : ActionTask {
                override fun run() {
                    // Only the flag is cleared here, so any match and link from an earlier success
                    // stay usable.
                    updateState(state.copy(isDeepLinkGenerationInProgress = false))
                    sendEffect(
                        ShowToast(appContext.getString(R.string.error_match_create_deep_link_failed))
                    )
                }
            }
        )
    }
}
