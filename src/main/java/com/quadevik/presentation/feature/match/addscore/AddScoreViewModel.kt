/*
 * Drives the screen for entering a match result: it loads the current user's latest match, keeps
 * per-set scores for both sides, and submits either a result or a forfeit. Actions come in through
 * actionHandler and change AddScoreState through setState and updateState. Results go out as
 * AddScoreEffect values, such as toasts or the saved match. Confirm does nothing until state.match
 * is set, which here happens only in updateMatchState, reached from the Dismiss chain. Load
 * failures go through handleFailure, which resets isLoading before choosing an effect.
 */
package com.quadevik.presentation.feature.match.addscore

import android.content.Context
import android.text.TextUtils
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.players.Score
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.player.activePlayers
import com.quadevik.domain.player.hasAnonymousPlayers
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.isParticipating
import com.quadevik.domain.player.isSingle
import com.quadevik.domain.player.isTeamsMatch
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.usecase.match.AddMatchScoreParams
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.usecase.match.UpdateMatchResultUseCase
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

/**
 * Holds appContext only to read error strings. Of the four use cases, three feed loading (user,
 * latest match, match by id) and the update one saves results.
 */
class AddScoreViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: AddScoreState = AddScoreState(),
    getUserUseCase: GetCurrentUserUseCase,
    private val matchRestoreUseCase: GetMatchUseCase,
    getMatchByIdUseCase: GetMatchByIdUseCase,
    addMatchScoreUseCase: UpdateMatchResultUseCase,
) : EffectViewModel<AddScoreStateView, AddScoreState, AddScoreAction, AddScoreEffect>(
    failureHandler, baseContext, initialState
) {

    /**
     * Maps each AddScoreAction to a state change or a use-case run; actions not listed fall to the
     * empty else and are ignored.
     */
    override val actionHandler: (AddScoreAction) -> Unit = { action ->
        when (action) {
            is AddScoreAction.Dismiss -> {
                // Runs three use cases in a chain: the current user is stored first, then the
                // latest match is fetched, then its full record by id. Each step starts only in
                // the previous one's onSuccess, and a null latest match ends the chain with no
                // effect.
                executeUseCase(
                    useCase = getUserUseCase,
                    params = Unit,
                    onSuccess = { user ->
                        setState(state.copy(currentUser = user))

                        executeUseCase(
                            useCase = matchRestoreUseCase,
                            params = Unit,
                            onSuccess = { latestMatch -> latestMatch ?: return@executeUseCase
                                executeUseCase(
                                    useCase = getMatchByIdUseCase,
                                    params = GetMatchByIdParams(latestMatch.id()),
                                    onSuccess = { singleMatch ->
                                        updateMatchState(match = singleMatch)
                                    },
                                    onFailure = this::emitFailureEffect
                                )
                            },
                            onFailure = this::emitFailureEffect
                        )
                    },
                    onFailure = this::emitFailureEffect
                )
            }

            is AddScoreAction.OnChosePair -> {
                // The partner slot picked in the view; isValidSetIndex checks it only on Confirm.
                setState(state.copy(chosenPairIndex = action.index))
            }

            is AddScoreAction.OnFriendlyChanged -> {
                setState(state.copy(isFriendly = action.isFriendly))
            }

            is AddScoreAction.OnSetScoresChanged -> {
                val set = action.set
                val firstScore = action.firstScore
                val secondScore = action.secondScore

                // Clearing either box of a set drops the last stored score, but only when that set
                // is the last one stored on that side. Example: 3 scores stored and set 3 cleared
                // removes position 2; clearing set 2 instead removes nothing.
                if (TextUtils.isEmpty(firstScore) || TextUtils.isEmpty(secondScore)) {
                    if (state.firstResult.scores.size == set.index()) {
                        setState(
                            state.copy(
                                firstResult = state.firstResult.copy(
                                    scores = state.firstResult.scores.toMutableList().apply {
                                        removeAt(action.set.index() - 1)
                                    },
                                )
                            )
                        )
                    }

                    // Checked apart from the first side, so each list is trimmed only when its own
                    // size matches the set.
                    if (state.secondResult.scores.size == set.index()) {
                        setState(
                            state.copy(
                                secondResult = state.secondResult.copy(
                                    scores = state.secondResult.scores.toMutableList().apply {
                                        removeAt(action.set.index() - 1)
                                    },
                                )
                            )
                        )
                    }
                } else {
                    // Appends a placeholder for each missing set until the list reaches this set. Example: 2 stored
                    // scores and set 3 gives one append, then position 2 is written.
                    while (state.firstResult.scores.size < set.index()) {
                        setState(
                            state.copy(
                                firstResult = state.firstResult.copy(
                                    scores = state.firstResult.scores.toMutableList().apply {
                                        // size is the list length before this add, so the
                                        // placeholder is numbered one past the last stored set: 2
                                        // stored gives MatchSet.from(3).
                                        add(Score(set = MatchSet.from(size + 1), value = 0))
                                    },
                                )
                            )
                        )
                    }
                    // The value is written into the Score object already held in state rather than
                    // through a copied state, so the list keeps its length and its other entries.
                    state.firstResult.scores[set.index() - 1].value = when {
                        !TextUtils.isEmpty(firstScore) -> Integer.valueOf(firstScore)
                        else -> 0
                    }

                    // Padded on its own, so both lists reach at least set.index() entries even if
                    // they started at different lengths.
                    while (state.secondResult.scores.size < set.index()) {
                        setState(
                            state.copy(
                                secondResult = state.secondResult.copy(
                                    scores = state.secondResult.scores.toMutableList().apply {
                                        add(Score(set = MatchSet.from(size + 1), value = 0))
                                    },
                                )
                            )
                        )
                    }
                    state.secondResult.scores[set.index() - 1].value = when {
                        !TextUtils.isEmpty(secondScore) -> Integer.valueOf(secondScore)
                        else -> 0
                    }
                }
            }

            is AddScoreAction.SetIsCurrentUserWinner -> {
                setState(state.copy(isCurrentUserWinner = action.isCurrentUserWinner))
            }

            is AddScoreAction.Cancel -> {
                // Forfeit is set before Confirm is dispatched, so the Confirm branch sends forfeit
                // = true and, when no scores are stored, shows the who-defaults toast.
                setState(state.copy(forfeit = true))
                dispatchAction(AddScoreAction.Confirm)
            }

            is AddScoreAction.Confirm -> {
                // Without a loaded match, Confirm does nothing.
                state.match?.also { match ->
                    if (match.hasAnonymousPlayers || state.isFriendly) {
                        // Friendly matches and matches with anonymous players skip the pair and
                        // score checks, and the save carries no scores and no winner flag.
                        updateState(state.copy(isLoading = true))

                        executeUseCase(
                            useCase = addMatchScoreUseCase,
                            params = AddMatchScoreParams(
                                match = match,
                                otherPlayers = state.otherPlayers,
                                chosenPairIndex = state.chosenPairIndex,
                                forfeit = state.forfeit,
                            ),
                            onSuccess = this::handleAddMatchResult
                        )
                    } else {
                        // Team matches need a partner slot from 0 to 2 first. The value -1, left
                        // when updateMatchState finds no teammate, leads to the no-pair toast.
                        if (!match.isSingle && isValidSetIndex().not()) {
                            appContext.resources.getString(R.string.error_match_result_no_pair)
                                .also { message -> emitEffect(AddScoreEffect.ShowToast(message)) }
                        } else {
                            when {
                                // Scores count as entered when both sides hold at least one set; a
                                // padded placeholder of 0 counts too.
                                hasScoresForBothParticipants() -> {
                                    updateState(state.copy(isLoading = true))

                                    executeUseCase(
                                        useCase = addMatchScoreUseCase,
                                        params = AddMatchScoreParams(
                                            match = match,
                                            otherPlayers = state.otherPlayers,
                                            chosenPairIndex = state.chosenPairIndex,
                                            firstResult = state.firstResult,
                                            secondResult = state.secondResult,
                                            currentUserWinner = state.isCurrentUserWinner,
                                            forfeit = state.forfeit,
                                        ),
                                        onSuccess = this::handleAddMatchResult
                                    )
                                }

                                // A forfeit without scores asks which side defaults instead of
                                // saving.
                                state.forfeit -> {
                                    emitEffect(AddScoreEffect.ShowToast("Please select, Who defaults this match?"))
                                }

                                else -> {
                                    appContext.resources.getString(R.string.error_match_result_no_sets)
                                        .also { message -> emitEffect(AddScoreEffect.ShowToast(message)) }
                                }
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * isLoading is reset before the failure is told apart, so it returns to false for every
     * failure. Only the no-winner failure gets its own effect; the rest go to the base handling.
     */
    override fun handleFailure(failure: IFailure, retry: (() -> Unit)?) {
        updateState(state.copy(isLoading = false))

        when (failure) {
            is MatchFailure.SaveResultWithNoWinner -> {
                emitEffect(AddScoreEffect.ShoNoWinnerError(appContext.resources.getString(R.string.error_match_result_no_winner)))
            }

            else -> {
                super.handleFailure(failure, retry)
            }
        }
    }

    private fun hasScoresForBothParticipants(): Boolean {
        return state.firstResult.scores.isNotEmpty() && state.secondResult.scores.isNotEmpty()
    }

    private fun isValidSetIndex(): Boolean {
        // Accepts 0, 1 and 2 inclusive. Example: -1 or 3 fails.
        return state.chosenPairIndex >= 0 && 2 >= state.chosenPairIndex
    }

    private fun emitFailureEffect(failure: IFailure, retry: (() -> Unit)?) {
        // Load failures go through the shared failure handling, with the retry passed along.
        handleFailure(failure, retry)
    }

    /**
     * Only scheduled and closed matches are kept; any other match emits NoOp and leaves state as
     * it is.
     */
    private fun updateMatchState(match: IMatch) {
        when {
            match is ScheduledMatch || match is ClosedMatch -> {
                // The active players minus the current user; chosenPairIndex later indexes into
                // this list.
                val otherPlayers =
                    match.activePlayers().filterNot { player -> player.isCurrentUser() }

                if (match is ScheduledMatch && match.isTeamsMatch || match is ClosedMatch && match.isTeamsMatch) {
                    // Stays -1 when the current user is on neither side or no teammate appears in
                    // otherPlayers.
                    var chosenIndex = -1

                    // participant1 is checked first, so a user found on both sides is paired from
                    // participant1.
                    if (match is ScheduledMatch && match.participant1.isCurrentUserParticipant() || match is ClosedMatch && match.participant1.isCurrentUserParticipant()) {
                        // Every match overwrites chosenIndex, so the last teammate in list order
                        // wins. Example: teammates at positions 0 and 2 give 2.
                        otherPlayers.forEachIndexed { index, player ->
                            if (match is ScheduledMatch && match.participant1.isParticipating(player.id()) || match is ClosedMatch && match.participant1.isParticipating(
                                    player.id()
                                )
                            ) {
                                chosenIndex = index
                            }
                        }
                    } else if (match is ScheduledMatch && match.participant2.isCurrentUserParticipant() || match is ClosedMatch && match.participant2.isCurrentUserParticipant()) {
                        otherPlayers.forEachIndexed { index, player ->
                            if (match is ScheduledMatch && match.participant2.isParticipating(player.id()) || match is ClosedMatch && match.participant2.isParticipating(
                                    player.id()
                                )
                            ) {
                                chosenIndex = index
                            }
                        }
                    }

                    updateState(
                        state.copy(
                            match = match,
                            chosenPairIndex = chosenIndex,
                            otherPlayers = otherPlayers,
                        )
                    )
                } else {
                    // Non-team matches keep whatever chosenPairIndex was already in state.
                    updateState(state.copy(match = match, otherPlayers = otherPlayers))
                }
            }

            else -> {
                emitEffect(AddScoreEffect.NoOp)
            }
        }

    }

    /**
     * Success on either submit path resets isLoading and hands the saved match to the view.
     */
    private fun handleAddMatchResult(match: IMatch) {
        updateState(state.copy(isLoading = false))
        emitEffect(AddScoreEffect.OnMatchScoreAdded(match))
    }
}
