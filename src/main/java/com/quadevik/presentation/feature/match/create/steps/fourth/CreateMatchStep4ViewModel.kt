/*
 * Turns the fourth match-creation step's actions into state updates and one-off effects. LoadDraft
 * stores the draft in state. The next, previous and skip actions write that draft back through the
 * update use case before emitting their navigation effect, so they do nothing until a draft is
 * loaded. CreateClick checks that a closed match has enough invites, then runs the create use case
 * while isLoading is set; the create callback or handleFailure clears it.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.creatematch.CreateMatchParams
import com.quadevik.domain.creatematch.CreateMatchUseCase
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.creatematch.UpdateMatchDraftParams
import com.quadevik.domain.usecase.match.creatematch.UpdateMatchDraftUseCase
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class CreateMatchStep4ViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchStep4State = CreateMatchStep4State(),
    private val getMatchDraftUseCase: GetOrCreateMatchDraftUseCase,
    private val updateMatchDraftUseCase: UpdateMatchDraftUseCase,
    private val createMatchUseCase: CreateMatchUseCase,
    private val userHoldUseCase: HoldUserUseCase,
) : EffectViewModel<MatchStep4State, CreateMatchStep4State, CreateMatchStep4Action, CreateMatchStep4Effect>(
        failureHandler,
        baseContext,
        initialState,
    ) {
    /**
     * Results arrive in the trailing lambdas of executeUseCase, so each effect or state change
     * here happens only after its use case has produced a value.
     */
    override val actionHandler: (CreateMatchStep4Action) -> Unit = { action ->
        when (action) {
            is CreateMatchStep4Action.LoadDraft -> {
                executeUseCase(getMatchDraftUseCase, Unit) { draft ->
                    updateState(state.copy(matchDraft = draft))
                }
            }

            is CreateMatchStep4Action.InitScreen -> {
                val stepTitle = appContext.getString(R.string.title_create_game_step_4)
                emitEffect(CreateMatchStep4Effect.SetStepTitle(stepTitle))
            }

            is CreateMatchStep4Action.NextClick -> {
                // A null draft means LoadDraft has not delivered yet, so the click is dropped
                // without saving or navigating.
                state.matchDraft?.let { draft ->
                    executeUseCase(updateMatchDraftUseCase, UpdateMatchDraftParams(draft)) {
                        emitEffect(CreateMatchStep4Effect.NavigateNext)
                    }
                }
            }

            is CreateMatchStep4Action.PreviousClick -> {
                state.matchDraft?.let { draft ->
                    executeUseCase(updateMatchDraftUseCase, UpdateMatchDraftParams(draft)) {
                        emitEffect(CreateMatchStep4Effect.NavigatePrevious)
                    }
                }
            }

            is CreateMatchStep4Action.SkipClick -> {
                state.matchDraft?.let { draft ->
                    executeUseCase(updateMatchDraftUseCase, UpdateMatchDraftParams(draft)) {
                        emitEffect(CreateMatchStep4Effect.NavigateSkip)
                    }
                }
            }

            is CreateMatchStep4Action.OnPlayerItemClick -> {
                // The tapped player is passed to the hold use case first, and the profile effect
                // is emitted only from its callback, with that same player object.
                executeUseCase(userHoldUseCase, action.playerItem.player) {
                    emitEffect(CreateMatchStep4Effect.ShowUserProfile(action.playerItem.player))
                }
            }

            is CreateMatchStep4Action.CreateClick -> {
                val draft = state.matchDraft
                // Creation needs a loaded draft that passes validation; validateDraft emits its
                // own toast on failure, so nothing more is shown here.
                if (draft != null && validateDraft(draft)) {
                    // This path always passes false for the share deep link option.
                    createMatch(draft, false)
                }
            }
        }
    }

    override fun handleFailure(
        failure: IFailure,
        retryAction: (() -> Unit)?,
    ) {
        // createMatch raises isLoading and lowers it only on success, so a failure must reset it
        // here or the loading state would stay on.
        updateState(state.copy(isLoading = false))
        super.handleFailure(failure, retryAction)
    }

    // Closed matches need enough invited users to fill the remaining player slots.
    private fun validateDraft(draft: MatchDraft): Boolean {
        // Any invitee type other than CLOSED passes at once; for CLOSED, match types other than
        // SINGLE and DOUBLE also pass.
        val hasMinInvites =
            draft.inviteeType != MatchInviteeType.CLOSED || run {
                when (draft.matchType) {
                    MatchType.SINGLE -> {
                        // A null invite list counts as zero, so it fails whenever at least one
                        // invite is required.
                        val invitesCount = draft.inviteUsers?.size ?: 0
                        // Invites must fill one slot fewer than the type's player count; a count
                        // of 2, for example, would require 1 invite.
                        val requiredCount = MatchType.SINGLE.playersCount() - 1

                        if (invitesCount < requiredCount) {
                            val errorMessage = appContext.getString(R.string.error_match_create_invites_count_single)
                            emitEffect(CreateMatchStep4Effect.ShowToast(errorMessage))
                            // This return exits validateDraft itself, not just the run block,
                            // after the toast is emitted.
                            return false
                        }
                        true
                    }

                    MatchType.DOUBLE -> {
                        val invitesCount = draft.inviteUsers?.size ?: 0
                        // Same rule as SINGLE, with the DOUBLE player count and its own error
                        // text.
                        val requiredCount = MatchType.DOUBLE.playersCount() - 1

                        if (invitesCount < requiredCount) {
                            val errorMessage = appContext.getString(R.string.error_match_create_invites_count_double)
                            emitEffect(CreateMatchStep4Effect.ShowToast(errorMessage))
                            return false
                        }
                        true
                    }

                    else -> true
                }
            }

        return hasMinInvites
    }

    private fun createMatch(
        draft: MatchDraft,
        shareDeepLink: Boolean,
    ) {
        // Loading is raised before the request; the success lambda and handleFailure each lower it
        // again.
        updateState(state.copy(isLoading = true))
        executeUseCase(createMatchUseCase, CreateMatchParams(draft)) { match ->
            updateState(state.copy(isLoading = false))
            emitEffect(CreateMatchStep4Effect.MatchCreated(match, shareDeepLink))
        }
    }
}
