/*
 * Drives the league-partner picking screen. Each PickAction goes through actionHandler, which runs
 * a domain use case via executeUseCase and turns the result into state changes or a one-off
 * PickEffect. GetConnections stores the league id, name and sport in state, and the other actions
 * read those fields. IsPartnerAvailable does nothing until leagueId is set, and the invite email
 * uses leagueName. isLoading is raised before the connections and availability requests and
 * cleared on their results or in handleFailure.
 */
package com.quadevik.presentation.feature.leagues.join.pick

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.connections.filter.FilterConnectionsBySportUseCase
import com.quadevik.domain.connections.filter.GetConnectionsBySportParams
import com.quadevik.domain.league.usecase.IsJoinedLeagueParams
import com.quadevik.domain.league.usecase.IsJoinedLeagueUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.join.adapter.LeaguePartnerItem
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class LeaguePartnerViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeaguePartnerState = LeaguePartnerState(),
    getUserUseCase: GetCurrentUserUseCase,
    getConnectionsBySportUseCase: FilterConnectionsBySportUseCase,
    isJoinedLeagueUseCase: IsJoinedLeagueUseCase,
    userHoldUseCase: HoldUserUseCase
): EffectViewModel<LeaguePartnerView, LeaguePartnerState, PickAction, PickEffect>(
    failureHandler, baseContext, initialState
) {
    override val actionHandler: (PickAction) -> Unit = { action ->
        when (action) {
            is PickAction.GetConnections -> {
                // League context is stored before loading so that later IsPartnerAvailable and
                // InvitePartnerByEmail actions can read it from state.
                setState(state.copy(
                    leagueId = action.leagueId,
                    leagueName = action.leagueName,
                    sportType = action.sportType
                ))
                updateState(state.copy(isLoading = true))
                // Once connections arrive, handleGetConnectionsResult clears isLoading and stores
                // both the raw list and the built rows.
                executeUseCase(getConnectionsBySportUseCase, GetConnectionsBySportParams(action.sportType)) {
                    handleGetConnectionsResult(it)
                }
            }
            is PickAction.IsPartnerAvailable -> {
                // If GetConnections has not run yet, leagueId is null and the availability check
                // is skipped without any effect.
                state.leagueId?.let { leagueId ->
                    updateState(state.copy(isLoading = true))
                    executeUseCase(isJoinedLeagueUseCase, IsJoinedLeagueParams(leagueId, action.user.id())) {
                        updateState(state.copy(isLoading = false))
                        // True means the picked user has already joined this league, so they
                        // cannot be chosen and only a dialog naming them is shown.
                        if (it) {
                            val title = appContext.getString(R.string.title_partner_unavailable)
                            val text = appContext.getString(R.string.placeholder_partner_unavailable, action.user.profile().firstName)
                            sendEffect(PickEffect.ShowPartnerUnavailableDialog(title, text))
                        } else {
                            // The partner is saved in state first, and OnPartnerAvailable is sent
                            // only after the hold use case succeeds.
                            setState(state.copy(partner = action.user))
                            executeUseCase(userHoldUseCase, action.user) { sendEffect(PickEffect.OnPartnerAvailable(action.user)) }
                        }
                    }
                }
            }
            is PickAction.InvitePartnerByEmail -> {
                // The sender name is the current user's first and last name inserted into a
                // placeholder string; the body also inserts leagueName from state.
                executeUseCase(getUserUseCase, Unit) { user ->
                    val senderName = appContext.getString(
                        R.string.placeholder_strings_with_space,
                        user.profile().firstName,
                        user.profile().lastName
                    )
                    val subject = appContext.getString(R.string.info_league_partner_email_subject)
                    val body = appContext.getString(R.string.placeholder_league_partner_email_text, state.leagueName, senderName)
                    sendEffect(PickEffect.SendFindPartnerEmail(subject, body))
                }
            }
        }
    }

    /**
     * Every use-case failure clears the loading flag before the base handling runs, so a failed
     * request cannot leave the spinner showing.
     */
    override fun handleFailure(failure: IFailure, onFailure: (() -> Unit)?) {
        updateState(state.copy(isLoading = false))
        super.handleFailure(failure, onFailure)
    }

    private fun handleGetConnectionsResult(connections: List<IUser>) {
        logger.logDebug(TAG, "handleGetConnectionsResult -> connections.size: ${connections.size}")
        setState(state.copy(isLoading = false, connections = connections))
        buildConnectionItems(connections)
    }

    // Builds the list items synchronously on the calling thread
    private fun buildConnectionItems(connections: List<IUser>) = runBlocking {
        val items = mutableListOf<LeaguePartnerItem>()
        // With no connections there is a single InfoFindPartner row; for example, two connections
        // give four rows: InfoSendEmail, the label, then two Partner rows in list order.
        if (connections.isEmpty()) {
            items.add(LeaguePartnerItem.InfoFindPartner)
        } else {
            items.add(LeaguePartnerItem.InfoSendEmail)
            items.add(LeaguePartnerItem.Label(appContext.getString(R.string.label_your_connections)))
            connections.forEach { items.add(LeaguePartnerItem.Partner(it)) }
        }
        // The whole row list is replaced on each build rather than appended to, so repeated
        // GetConnections actions do not duplicate rows.
        updateState(state.copy(isLoading = false, leaguePartnerItems = items))
    }
}
