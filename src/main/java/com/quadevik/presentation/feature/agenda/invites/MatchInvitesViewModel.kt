/*
 * Builds the agenda list for the match invites screen from three live sources: the user's match
 * invites, open club matches and open city matches. LoadInvites subscribes to a flow for each
 * source and then asks the use cases to fetch, while OnRefresh only repeats the fetches. Every
 * emission from any flow rebuilds the whole agenda from the new list and the other two lists held
 * in state, then writes all three lists and the built items back to state. Several other actions
 * pass a match or user to a hold use case before sending an effect that opens a screen or dialog;
 * accept and reject only run their use cases.
 */
package com.quadevik.presentation.feature.agenda.invites

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.RefreshOpenMatchesUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesFlowUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesListUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesUseCase
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.player.league
import com.quadevik.domain.player.owner
import com.quadevik.domain.usecase.match.AcceptMatchParams
import com.quadevik.domain.usecase.match.AcceptMatchUseCase
import com.quadevik.domain.usecase.match.RejectMatchParams
import com.quadevik.domain.usecase.match.SaveMatchResultUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesSafeUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.agenda.adapter.AgendaItem
import com.quadevik.presentation.feature.agenda.adapter.AgendaItemType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Each agenda source has an observer use case, whose flow feeds a listener, and a force update use
 * case; the club source also has a soft update use case, which only LoadInvites uses.
 */
internal class MatchInvitesViewModel(
        private val appContext: Context,
        failureHandler: FailureHandler,
        baseContext: CoroutineContext,
        initialState: MatchInvitesState = MatchInvitesState(),
        matchInvitesObserverUseCase: ObserveOpenMatchesUseCase,
        matchInvitesForceUpdateUseCase: RefreshOpenMatchesUseCase,
        openCityMatchesObserverUseCase: FetchOpenCityMatchesFlowUseCase,
        openCityMatchesForceUpdateUseCase: FetchOpenCityMatchesSafeUseCase,
        openClubMatchesObserverUseCase: GetOpenClubMatchesFlowUseCase,
        openClubMatchesForceUpdateUseCase: GetOpenClubMatchesUseCase,
        openClubMatchesSoftUpdateUseCase: GetOpenClubMatchesListUseCase,
        acceptMatchUseCase: AcceptMatchUseCase,
        rejectMatchUseCase: SaveMatchResultUseCase,
        matchHoldUseCase: HoldMatchUseCase,
        userHoldUseCase: HoldUserUseCase
) : EffectViewModel<MatchInvitesViewState, MatchInvitesState, MatchInvitesAction, MatchInvitesEffect>(
        failureHandler, baseContext, initialState
) {

    override val actionHandler: (MatchInvitesAction) -> Unit = { action ->
            when (action) {
                is MatchInvitesAction.LoadInvites -> {
                    // No onSuccess is passed to the updates below, so their data reaches the
                    // agenda only through these observer flows. Invites and city games are forced on opening.
                    executeFlowUseCase(matchInvitesObserverUseCase, Unit,
                            onResult = this::matchInvitesListener)

                    executeFlowUseCase(openClubMatchesObserverUseCase, Unit,
                            onResult = this::openClubMatchesListener)

                    executeFlowUseCase(openCityMatchesObserverUseCase, Unit,
                            onResult = this::openCityMatchesListener)

                    executeUseCase(matchInvitesForceUpdateUseCase, Unit)
                    executeUseCase(openClubMatchesSoftUpdateUseCase, Unit)
                    executeUseCase(openCityMatchesForceUpdateUseCase, Unit)
                }

                is MatchInvitesAction.OnRefresh -> {
                    // Set here; cleared in buildAgenda, or in handleFailure when a load fails.
                    updateState { copy(isRefreshing = true) }

                    executeUseCase(matchInvitesForceUpdateUseCase, Unit)
                    // Unlike LoadInvites, refresh uses the force use case for club matches too.
                    executeUseCase(openClubMatchesForceUpdateUseCase, Unit)
                    executeUseCase(openCityMatchesForceUpdateUseCase, Unit)
                }

                is MatchInvitesAction.OnRetryClick -> {
                    // Retry does not reload any data; it only sends the effect that opens match
                    // settings.
                    sendEffect { MatchInvitesEffect.ShowMatchSettings }
                }

                is MatchInvitesAction.OnMatchClick -> {
                    // The effect is sent only from onSuccess, after the match has been passed to
                    // the hold use case, so the info screen opens only when holding succeeded.
                    executeUseCase(matchHoldUseCase, action.match, onSuccess = {
                        sendEffect { MatchInvitesEffect.ShowMatchInfo }
                    })
                }

                is MatchInvitesAction.OnMatchEditClick -> {
                    // Same as OnMatchClick, but it opens the match actions instead of the match
                    // info.
                    executeUseCase(matchHoldUseCase, action.match, onSuccess = {
                        sendEffect { MatchInvitesEffect.ShowMatchActions }
                    })
                }

                is MatchInvitesAction.OnChatWithOrganizerClick -> {
                    // Only an OpenMatch with a non-null owner leads anywhere; any other match, or
                    // an open match without an owner, makes the click do nothing.
                    action.match.let { match ->
                        if (match is OpenMatch) {
                            match.owner?.let { owner ->
                                executeUseCase(userHoldUseCase, owner, onSuccess = {
                                    sendEffect { MatchInvitesEffect.ShowChatWithOrganizer(owner.id()) }
                                })
                            }
                        }
                    }
                }

                is MatchInvitesAction.OnMatchAcceptClick -> {
                    // No onSuccess here and no state change, so the agenda changes only when one
                    // of the observed flows emits again.
                    executeUseCase(acceptMatchUseCase, AcceptMatchParams(action.match))
                }

                is MatchInvitesAction.OnMatchRejectClick -> {
                    executeUseCase(rejectMatchUseCase, RejectMatchParams(action.match))
                }

                is MatchInvitesAction.OnMatchPlayerClick -> {
                    // Holds the clicked player, then asks the view to show the user dialog.
                    executeUseCase(userHoldUseCase, action.player, onSuccess = {
                        sendEffect { MatchInvitesEffect.ShowUserDialog }
                    })
                }

                is MatchInvitesAction.OnMatchLeagueClick -> {
                    // A match without a league makes this click a no-op.
                    action.match.league()?.let {
                        sendEffect { MatchInvitesEffect.ShowMatchLeague(it.leagueId) }
                    }
                }
            }
        }

    private val startTimeComparator: Comparator<IMatch>
        get() = MatchStartTimeComparator

    /**
     * Orders matches by start time in milliseconds, earliest first. For example, 1000 against 2000
     * gives -1. Equal times give 0, and sortedWith is stable, so such matches keep their input
     * order.
     */
    private object MatchStartTimeComparator : Comparator<IMatch> {

        override fun compare(match1: IMatch, match2: IMatch): Int {
            val matchTime1 = match1.date().startDateTime.dateTimeMs
            val matchTime2 = match2.date().startDateTime.dateTimeMs

            return when {
                matchTime1 < matchTime2 -> -1
                matchTime1 == matchTime2 -> 0
                else -> 1
            }
        }
    }

    /**
     * Each field holds the coroutine that collects one source's flow. Its listener cancels the
     * previous coroutine before launching a new one, so a second LoadInvites leaves one collector
     * per source, not two.
     */
    private var openCityMatchesJob: Job? = null
    private var openClubMatchesJob: Job? = null
    private var matchInvitesJob: Job? = null

    /**
     * Rebuilds from the new city list and the invites and club lists last written to state; until
     * those sources emit, state holds what the initial MatchInvitesState held.
     */
    private fun openCityMatchesListener(listener: Flow<List<OpenMatch>>) {
        openCityMatchesJob?.cancel()
        openCityMatchesJob = launch {
            listener.collect { openCityMatches ->
                logger.logDebug(TAG, "openCityMatchesListener -> openCityMatches.size: ${openCityMatches.size}")
                buildAgenda(state.matchInvites, openCityMatches, state.openClubMatches)
            }
        }
    }

    /**
     * Same pattern as the city listener, with the club list taken from the flow.
     */
    private fun openClubMatchesListener(listener: Flow<List<OpenMatch>>) {
        openClubMatchesJob?.cancel()
        openClubMatchesJob = launch {
            listener.collect { openClubMatches ->
                logger.logDebug(TAG, "openClubMatchesListener -> openClubMatches.size: ${openClubMatches.size}")
                buildAgenda(state.matchInvites, state.openCityMatches, openClubMatches)
            }
        }
    }

    /**
     * A missing city or club setting is only logged. It is neither passed to the base handler nor
     * does it call onFailure, so the other sources still fill the agenda. Any other failure ends the refresh.
     */
    override fun handleFailure(failure: IFailure, onFailure: (() -> Unit)?) {
        when (failure) {
            is MatchFailure.OpenMatchCityNotSpecified -> {
                logger.logDebug(TAG, "handleFailure -> OpenMatchCityNotSpecified")
            }
            is MatchFailure.OpenMatchClubNotSpecified -> {
                logger.logDebug(TAG, "handleFailure -> OpenMatchClubNotSpecified")
            }
            else -> {
                updateState { copy(isRefreshing = false) }
                super.handleFailure(failure, onFailure)
            }
        }
    }

    /**
     * Same pattern, with the invites list taken from the flow and the two open match lists from
     * state.
     */
    private fun matchInvitesListener(listener: Flow<List<OpenMatch>>) {
        matchInvitesJob?.cancel()
        matchInvitesJob = launch {
            listener.collect { matchInvites ->
                logger.logDebug(TAG, "matchInvitesListener -> matchInvites.size: ${matchInvites.size}")
                buildAgenda(matchInvites, state.openCityMatches, state.openClubMatches)
            }
        }
    }

    // Drops matches owned by the current user or rejected by them
    private fun filterRejectedMatches(matches: List<OpenMatch>): List<OpenMatch> {
        // A match is kept at once only if it has no rejections and the current user does not own
        // it. Otherwise the inner loop decides: an owned match is dropped on the first id, and any
        // other match is added on the first id that is not the current user and removed again when
        // the current user's id turns up. Example: rejected [A, me] adds the match and then
        // removes it, [me, A] breaks before adding, and [A, B] keeps it once. An owned match with
        // no rejections skips the loop and is never added.
        val filteredMatches = mutableListOf<OpenMatch>()

        for (match in matches) {
            if (match.rejected.isEmpty() && !match.isCurrentUserOwner) {
                filteredMatches.add(match)
                continue
            }

            for (rejectedUserId in match.rejected) {
                if (rejectedUserId.isCurrentUser || match.isCurrentUserOwner) {
                    if (filteredMatches.contains(match)) {
                        filteredMatches.remove(match)
                    }
                    break
                } else {
                    if (!filteredMatches.contains(match)) {
                        filteredMatches.add(match)
                    }
                }
            }
        }

        return filteredMatches
    }

    /**
     * Rebuilds the list from scratch. Invites are shown unfiltered, while club and city matches go
     * through filterRejectedMatches. Each group is sorted on its own, so the groups stay in this
     * order and are not merged by time. Example: an invite at 18:00 still comes before a club
     * match at 10:00.
     */
    private fun buildAgenda(matchInvites: List<OpenMatch>,
                            openCityMatches: List<OpenMatch>,
                            openClubMatches: List<OpenMatch>) = runBlocking {

        val agendaItems = mutableListOf<AgendaItem>()

        if (matchInvites.isNotEmpty()) {
            matchInvites.sortedWith(startTimeComparator).forEach { item ->
                agendaItems += AgendaItem(
                        type = AgendaItemType.MATCH_INBOX,
                        match = item
                )
            }
        }

        val openClubMatchesFiltered = filterRejectedMatches(matches = openClubMatches)

        if (openClubMatchesFiltered.isNotEmpty()) {
            openClubMatchesFiltered.sortedWith(startTimeComparator).forEach { item ->
                agendaItems += AgendaItem(
                        type = AgendaItemType.MATCH_INBOX,
                        match = item
                )
            }
        }

        val openCityMatchesFiltered = filterRejectedMatches(matches = openCityMatches)

        if (openCityMatchesFiltered.isNotEmpty()) {
            openCityMatchesFiltered.sortedWith(startTimeComparator).forEach { item ->
                agendaItems += AgendaItem(
                        type = AgendaItemType.MATCH_INBOX,
                        match = item
                )
            }
        }

        // The create item is always appended last, so even with all three lists empty the agenda
        // holds this one item.
        agendaItems += AgendaItem(
                type = AgendaItemType.CREATE_NEW_GAME,
                label = appContext.getString(R.string.create_new_match)
        )

        // State keeps the unfiltered lists, so the next rebuild filters them again. Any rebuild
        // clears isRefreshing, not only one caused by OnRefresh.
        updateState {
            copy(
                    matchInvites = matchInvites,
                    openCityMatches = openCityMatches,
                    openClubMatches = openClubMatches,
                    agendaItems = agendaItems,
                    isRefreshing = false
            )
        }
    }
}
