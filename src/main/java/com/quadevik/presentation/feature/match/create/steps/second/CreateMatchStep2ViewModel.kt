/*
 * Handles step two's invite choice. Each invite action first loads or creates the match draft,
 * stores the chosen invitee type, saves it, and only then continues. The friends option goes on to
 * create the match and navigate. The connections and open options emit an effect that lets the
 * host show the next screen. isLoading is raised only around match creation.
 */
package com.quadevik.presentation.feature.match.create.steps.second

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.creatematch.CreateMatchParams
import com.quadevik.domain.creatematch.CreateMatchUseCase
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.creatematch.UpdateMatchDraftParams
import com.quadevik.domain.usecase.match.creatematch.UpdateMatchDraftUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

/**
 * appContext is used only to resolve the step title string; initialState defaults to a state that
 * is not loading.
 */
class CreateMatchStep2ViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,

    initialState: CreateMatchStep2State = CreateMatchStep2State(),

    private val getMatchDraftUseCase: GetOrCreateMatchDraftUseCase,
    private val updateMatchDraftUseCase: UpdateMatchDraftUseCase,
    private val createMatchUseCase: CreateMatchUseCase

) : EffectViewModel<Loadable, CreateMatchStep2State, CreateMatchStep2Action, CreateMatchStep2Effect>(failureHandler, baseContext, initialState) {

    override val actionHandler: (CreateMatchStep2Action) -> Unit = { action ->
        when (action) {
            is CreateMatchStep2Action.InitAction -> {
                sendEffect(CreateMatchStep2Effect.SetStepTitle(appContext.getString(R.string.title_create_game_step_2)))
            }
            is CreateMatchStep2Action.InviteFriendsAction -> {
                // Invite Friends saves the draft as CLOSED and creates the match at once with the
                // share option on. A tap gives isLoading true; on success it gives isLoading false
                // and then NavigateToMatchCreatedScreen(match, true).
                updateInvitee(MatchInviteeType.CLOSED) { draft ->
                    createMatch(draft, true)
                }
            }
            is CreateMatchStep2Action.InviteConnectionsAction -> {
                // Connections also store CLOSED but do not create the match here; the host is only
                // told to show the connections screen.
                updateInvitee(MatchInviteeType.CLOSED) {
                    sendEffect(CreateMatchStep2Effect.ShowConnections)
                }
            }
            is CreateMatchStep2Action.OpenInviteAction -> {
                // Open invite is the only path that stores OPEN.
                updateInvitee(MatchInviteeType.OPEN) {
                    sendEffect(CreateMatchStep2Effect.ShowOpenInvite)
                }
            }
        }
    }

    override fun handleFailure(failure: IFailure, retry: (() -> Unit)?) {
        // isLoading is cleared before the base handler runs, so the host's loading indicator does
        // not stay on after a failed use case.
        updateState(state.copy(isLoading = false))
        super.handleFailure(failure, retry)
    }

    // Stores the chosen invitee type in the draft, then passes the saved draft on.
    private fun updateInvitee(type: MatchInviteeType, onDraftUpdated: (MatchDraft) -> Unit) {
        executeUseCase(getMatchDraftUseCase, Unit) {
            // The fetched draft is copied with only inviteeType changed, so fields set in other
            // steps are kept.
            val updatedDraft = it.copy(inviteeType = type)
            executeUseCase(updateMatchDraftUseCase, UpdateMatchDraftParams(updatedDraft)) {
                // The callback receives the draft returned by the update use case, not the local
                // copy.
                onDraftUpdated(it)
            }
        }
    }

    private fun createMatch(draft: MatchDraft, shareDeepLinkOption: Boolean) {
        // The flag is cleared on success below, or in handleFailure when a failure is reported.
        updateState(state.copy(isLoading = true))
        executeUseCase(createMatchUseCase, CreateMatchParams(draft)) {
            updateState(state.copy(isLoading = false))
            // Loading is cleared before navigation is requested.
            sendEffect(CreateMatchStep2Effect.NavigateToMatchCreatedScreen(it, shareDeepLinkOption))
        }
    }

}
