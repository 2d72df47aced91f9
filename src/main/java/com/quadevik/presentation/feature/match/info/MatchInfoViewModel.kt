/*
 * Drives the match detail screen: each MatchInfoAction goes through actionHandler to one private
 * method, which either updates the shared view state or sends a one-shot navigation effect. A
 * match is loaded in one of two ways, by restoring a held match or by fetching one by id, and both
 * paths end in the same result and failure handlers. Those handlers fill in the match item, its
 * view type and its action label. The click handlers only read what is already in state or passed
 * with the action, so the agenda click does nothing until a load has succeeded.
 */
package com.quadevik.presentation.feature.match.info

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.player.isLeagueGame
import com.quadevik.domain.player.league
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.info.MatchInfoAction.GetMatchById
import com.quadevik.presentation.feature.match.info.MatchInfoAction.OnAgendaClick
import com.quadevik.presentation.feature.match.info.MatchInfoAction.OnMatchLeagueClick
import com.quadevik.presentation.feature.match.info.MatchInfoAction.OnMatchPlayerClick
import com.quadevik.presentation.feature.match.info.MatchInfoAction.RestoreMatch
import kotlin.coroutines.CoroutineContext

/**
 * Контроллер экрана подробного отображения карточки матча с возможностью перехода к
 * действиям в рамках поддерживаемых типов матчей (игровое приглашение, расписание
 * и результат после внесения счёта).
 */
class MatchInfoViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MatchInfoViewState = MatchInfoViewState(),
    private val getMatchByIdUseCase: GetMatchByIdUseCase,
    private val matchRestoreUseCase: GetMatchUseCase,
    private val userHoldUseCase: HoldUserUseCase
) : EffectViewModel<MatchInfoState, MatchInfoViewState, MatchInfoAction, MatchInfoEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    override val actionHandler: (MatchInfoAction) -> Unit = { action ->
        when (action) {
            is RestoreMatch -> restoreMatch()
            is GetMatchById -> getMatchById(action.matchId)
            is OnMatchPlayerClick -> onMatchPlayerClick(action.player)
            is OnMatchLeagueClick -> onMatchLeagueClick(action.match)
            is OnAgendaClick -> onAgendaClick()
        }
    }

    /**
     * Returns silently when no match is loaded yet. An open match that is an OpenMatch owned by
     * the current user goes to the planned list, and any other open match goes to invites; this is
     * the same test that yields MATCH_OUTBOX in getViewType. Closed matches send nothing, which
     * fits the null action label that hides the button for them.
     */
    private fun onAgendaClick() {
        val matchItem = state.matchItem ?: return
        val match = matchItem.match
        when (match.meta().status) {
            MatchStatus.OPEN -> {
                if (match is OpenMatch && match.isCurrentUserOwner) {
                    sendEffect(MatchInfoEffect.NavigateToPlanned)
                } else {
                    sendEffect(MatchInfoEffect.NavigateToInvites)
                }
            }

            MatchStatus.SCHEDULED -> sendEffect(MatchInfoEffect.NavigateToPlanned)
            else -> {}
        }
    }

    private fun onMatchLeagueClick(match: IMatch) {
        // A match without a league makes the click do nothing.
        match.league()?.let { sendEffect(MatchInfoEffect.NavigatorToLeagueDetails(it.leagueId)) }
    }

    private fun onMatchPlayerClick(player: IPlayer) {
        // The profile navigation is sent from the use case's result callback, so it follows the
        // hold of the player rather than running alongside it.
        executeUseCase(userHoldUseCase, player, {
            sendEffect(MatchInfoEffect.NavigatorToUserProfile(player))
        })
    }

    private fun restoreMatch() {
        state = state.copy(isLoading = true)

        executeUseCase(matchRestoreUseCase, Unit, {
            // A null restore result only clears the loading flag and leaves isFailed and matchItem
            // as they were, so no not-found text appears. A non-null match goes through the same
            // handler as a fetch by id.
            it?.let(this::handleMatchRestoreResult) ?: run { state = state.copy(isLoading = false) }
        }, this::handleMatchRestoreFailure)
    }

    private fun getMatchById(matchId: MatchId) {
        state = state.copy(isLoading = true)
        // Shares both handlers with restoreMatch, so the two loading paths produce the same state
        // for the same match.
        executeUseCase(
            getMatchByIdUseCase,
            GetMatchByIdParams(matchId),
            this::handleMatchRestoreResult,
            this::handleMatchRestoreFailure
        )
    }

    /**
     * Updates everything in one copy, so the view sees loading end together with the new match,
     * label and view type, all derived from the same match.
     */
    private fun handleMatchRestoreResult(match: IMatch) {
        state = state.copy(
            isLoading = false,
            isFailed = false,
            actionLabel = getActionLabel(match),
            matchItem = MatchInfoItem(
                type = getViewType(match),
                match = match
            )
        )
    }

    /**
     * Only the flags change, so matchItem and actionLabel keep whatever an earlier successful load
     * put there.
     */
    private fun handleMatchRestoreFailure(failure: IFailure, callback: (() -> Unit)?) {
        state = state.copy(
            isLoading = false,
            isFailed = true
        )
    }

    /**
     * Chooses the row layout for the adapter. For example, a CLOSED league match of type DOUBLE
     * gives MATCH_CLOSED_DOUBLE_LEAGUE, and the same match outside a league gives
     * MATCH_CLOSED_DOUBLE. Any type other than DOUBLE is treated as single.
     */
    private fun getViewType(match: IMatch): MatchInfoType = when (match.meta().status) {
        MatchStatus.OPEN -> {
            when {
                // An open match that is not an OpenMatch, or is not owned by the current user, is
                // shown as an inbox invite.
                match is OpenMatch && match.isCurrentUserOwner -> MatchInfoType.MATCH_OUTBOX
                else -> MatchInfoType.MATCH_INBOX
            }
        }

        MatchStatus.SCHEDULED -> when {
            match.meta().type == MatchType.DOUBLE -> MatchInfoType.MATCH_SCHEDULED_DOUBLE
            else -> MatchInfoType.MATCH_SCHEDULED_SINGLE
        }

        MatchStatus.CLOSED -> {
            when {
                match.isLeagueGame -> when {
                    match.meta().type == MatchType.DOUBLE -> MatchInfoType.MATCH_CLOSED_DOUBLE_LEAGUE

                    else -> MatchInfoType.MATCH_CLOSED_SINGLE_LEAGUE
                }

                else -> {
                    when {
                        match.meta().type == MatchType.DOUBLE -> MatchInfoType.MATCH_CLOSED_DOUBLE
                        else -> MatchInfoType.MATCH_CLOSED_SINGLE
                    }
                }
            }
        }
    }

    /**
     * Neither this nor getViewType has an else branch, so adding a MatchStatus value stops
     * compilation until both handle it. Only CLOSED returns null, which hides the buttons.
     */
    private fun getActionLabel(match: IMatch): String? = when (match.meta().status) {
        MatchStatus.OPEN -> appContext.getString(R.string.action_go_to_agenda)
        MatchStatus.SCHEDULED -> appContext.getString(R.string.action_go_to_agenda)
        MatchStatus.CLOSED -> null
    }
}
