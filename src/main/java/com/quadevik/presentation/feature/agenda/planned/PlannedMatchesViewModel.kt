/*
 * Turns agenda screen actions into use-case calls and one-shot UI effects, and keeps a sectioned
 * list of the user's scheduled matches and sent invites. Load starts two flow observers. Each
 * listener collects its flow and rebuilds the whole list through buildListItems, pairing the fresh
 * list with the other list last stored in state. Refresh raises isRefreshing and forces both
 * repositories; buildListItems or handleFailure lowers it again. Most click actions first pass the
 * match or player to a hold use case and send the navigation effect only from that call's trailing
 * callback.
 */
package com.quadevik.presentation.feature.agenda.planned

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.CancelMatchParams
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesRetryUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import com.quadevik.domain.schedule.auth.ScheduledMatchesFlowInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.player.isAllowedToCancel
import com.quadevik.domain.player.league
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
 * Receives the two scheduled-match use cases (observe, force), the three outbox use cases
 * (observe, force, soft), a cancel use case and two hold use cases; appContext is used only to
 * resolve localized strings for labels and dialogs.
 */
class PlannedMatchesViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: PlannedMatchesState = PlannedMatchesState(),
    scheduledMatchesObserverUseCase: ScheduledMatchesFlowInteractor,
    scheduledMatchesForceUpdateUseCase: ScheduledMatchesInteractorAlt,
    outboxMatchesObserverUseCase: OpenMatchesFlowUseCase,
    outboxMatchesForceUpdateUseCase: OpenMatchesUseCase,
    outboxMatchesSoftUpdateUseCase: OpenMatchesRetryUseCase,
    cancelMatchUseCase: SaveOpenMatchUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    userHoldUseCase: HoldUserUseCase
) : EffectViewModel<PlannedMatchesView, PlannedMatchesState, PlannedMatchesAction, PlannedMatchesEffect>
    (failureHandler, baseContext, initialState) {

    /**
     * Dispatches each action type to its use case or effect; any action not matched here falls
     * into the empty else branch and is ignored.
     */
    override val actionHandler: (PlannedMatchesAction) -> Unit = { action ->
        when (action) {
            is PlannedMatchesAction.Load -> {
                // Start observing repositories; force the scheduled games (an invite accepted elsewhere is new to
                // them) and request the sent invites' soft update.
                executeFlowUseCase(scheduledMatchesObserverUseCase, Unit, ::scheduledMatchesListener)
                executeFlowUseCase(outboxMatchesObserverUseCase, Unit, ::outboxMatchesListener)
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
                // Load only asks for a soft update of the sent invites, while Refresh below forces
                // them.
                executeUseCase(outboxMatchesSoftUpdateUseCase, Unit)
            }
            is PlannedMatchesAction.Refresh -> {
                // Update state to display refresh UI.
                updateState(state.copy(isRefreshing = true))

                // Force updating of repositories.
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
                // isRefreshing stays true until one of the observed flows emits into
                // buildListItems or a failure reaches handleFailure.
                executeUseCase(outboxMatchesForceUpdateUseCase, Unit)
            }
            is PlannedMatchesAction.OnMatchClick -> {
                // The effect is sent from the callback of the hold call, so it is emitted after
                // that call and not alongside it.
                executeUseCase(matchHoldUseCase, action.match) {
                    sendEffect(PlannedMatchesEffect.ShowMatchInfo)
                }
            }
            is PlannedMatchesAction.OnMatchCancelClick -> {
                // The isAllowedToCancel extension decides between the confirmation dialog, which
                // carries the match, and a plain dialog with a localized denial message.
                if (action.match.isAllowedToCancel) {
                    sendEffect(PlannedMatchesEffect.ShowMatchCancelDialog(action.match))
                } else {
                    val msg = appContext.getString(R.string.error_match_cancel_denied)
                    sendEffect(PlannedMatchesEffect.ShowDialog(msg))
                }
            }
            is PlannedMatchesAction.OnMatchCancelConfirmed -> {
                // Confirming wraps the match in CancelMatchParams and runs it through
                // SaveOpenMatchUseCase; no callback is given, so no effect follows the call here.
                val cancelParams = CancelMatchParams(action.match)
                executeUseCase(cancelMatchUseCase, cancelParams)
            }
            is PlannedMatchesAction.OnMatchAddScoreClick -> {
                val matchParams = action.match
                executeUseCase(matchHoldUseCase, matchParams) {
                    sendEffect(PlannedMatchesEffect.ShowAddScoreDialog)
                }
            }
            is PlannedMatchesAction.OnMatchChangeDateClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    sendEffect(PlannedMatchesEffect.ShowChangeDateDialog)
                }
            }
            is PlannedMatchesAction.OnMatchEditClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    sendEffect(PlannedMatchesEffect.ShowNewMatch)
                }
            }
            is PlannedMatchesAction.OnMatchChatClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    // The chat effect carries the match id, read after the hold call.
                    sendEffect(PlannedMatchesEffect.ShowMatchChat(action.match.id()))
                }
            }
            is PlannedMatchesAction.OnMatchLeagueClick -> {
                // Show league detail only if match contains any league
                val league = action.match.league()
                // A match without a league produces no effect at all.
                if (league != null) {
                    sendEffect(PlannedMatchesEffect.ShowMatchLeague(league.leagueId))
                }
            }
            is PlannedMatchesAction.OnMatchPlayerClick -> {
                executeUseCase(userHoldUseCase, action.player) {
                    sendEffect(PlannedMatchesEffect.ShowUserDialog)
                }
            }
            else -> {}
        }
    }

    /**
     * Lowers isRefreshing before the base handling so the refresh indicator cannot stay on after a
     * failed update; onFailure is passed through unchanged.
     */
    override fun handleFailure(failure: IFailure, onFailure: (() -> Unit)?) {
        // A failed load ends the refresh, since no list emits after it.
        updateState(state.copy(isRefreshing = false))
        super.handleFailure(failure, onFailure)
    }

    /**
     * Each listener cancels its previous job before launching a new collector, so repeated Load
     * actions keep one collector per flow.
     */
    private var scheduledMatchesJob: Job? = null
    private var outboxMatchesJob: Job? = null

    /**
     * Pairs each scheduled-match emission with the outbox list last stored in state, which starts
     * as whatever the initial state holds.
     */
    private fun scheduledMatchesListener(scheduledMatchesFlow: Flow<List<ScheduledMatch>>) {
        scheduledMatchesJob?.cancel()
        scheduledMatchesJob = launch {
            // Observe matches data
            scheduledMatchesFlow.collect { matchesList ->
                logger.logDebug(TAG, "scheduledMatchesListener -> scheduledMatches.size: ${matchesList.size}")
                // Transform data for display
                buildListItems(matchesList, state.outboxMatches)
            }
        }
    }

    /**
     * Mirror of the scheduled listener: each outbox emission is paired with the scheduled list
     * last stored in state.
     */
    private fun outboxMatchesListener(outboxMatchesFlow: Flow<List<OpenMatch>>) {
        outboxMatchesJob?.cancel()
        outboxMatchesJob = launch {
            // Observe matches data
            outboxMatchesFlow.collect { matchesList ->
                logger.logDebug(TAG, "outboxMatchesListener -> outboxMatches.size: ${matchesList.size}")
                // Transform data for display
                buildListItems(state.scheduledMatches, matchesList)
            }
        }
    }

    // Items are built and published synchronously on the calling thread.
    private fun buildListItems(
        scheduledMatches: List<ScheduledMatch>,
        outboxMatches: List<OpenMatch>
    ) = runBlocking {
        // Sections are built in a fixed order: past scheduled matches, upcoming scheduled matches,
        // then sent invites, each preceded by a LABEL item only when the section is non-empty.
        // With both lists empty, the state is still updated with an empty agenda.
        val items = mutableListOf<AgendaItem>()

        // 1. Add, filter, sort collection of scheduled matches
        if (scheduledMatches.isNotEmpty()) {
            // Get current time in milliseconds from unix epoch
            val currentTime = System.currentTimeMillis()
            // Scheduled matches in past, add score for this matches
            val matchesToAddScore = scheduledMatches
                .filter { currentTime > it.date().startDateTime.dateTimeMs }
                .sortedWith(createMatchComparator())
            // The split uses one timestamp for both filters. With currentTime 1000 and starts at
            // 500, 1000 and 1500, only 500 lands here; 1000 and 1500 are upcoming because that
            // filter uses <=.
            if (matchesToAddScore.isNotEmpty()) {
                items.add(
                    AgendaItem(
                        type = AgendaItemType.LABEL,
                        label = appContext.getString(R.string.label_matches_add_scores)
                    )
                )
                items.addAll(matchesToAddScore.map(::createScheduledItem))
            }
            // Scheduled matches in future (upcoming)
            val plannedMatches = scheduledMatches
                .filter { currentTime <= it.date().startDateTime.dateTimeMs }
                .sortedWith(createMatchComparator())
            // Upcoming matches are also sorted oldest first, so the nearest match appears right
            // under the label.
            if (plannedMatches.isNotEmpty()) {
                items.add(
                    AgendaItem(
                        type = AgendaItemType.LABEL,
                        label = appContext.getString(R.string.label_matches_upcoming)
                    )
                )
                items.addAll(plannedMatches.map(::createScheduledItem))
            }
        }

        // 2. Add collection of sent invitation matches as outbox
        if (outboxMatches.isNotEmpty()) {
            // Sent invites are sorted by the same start-date comparator as scheduled matches.
            val matches = outboxMatches.sortedWith(createMatchComparator())
            items.add(
                AgendaItem(
                    type = AgendaItemType.LABEL,
                    label = appContext.getString(R.string.label_matches_outgoing_invites)
                )
            )
            // All invites become MATCH_OUTBOX items, whatever their match type.
            items.addAll(matches.map(::createOutboxItem))
        }

        // 3. Display data
        val newState = state.copy(
            scheduledMatches = scheduledMatches,
            outboxMatches = outboxMatches,
            agendaItems = items, // display all fetched items
            isRefreshing = false
        )
        // Storing both source lists lets the other listener rebuild against them on its next
        // emission, and clearing isRefreshing here ends a pending Refresh.
        updateState(newState)
    }

    /**
     * Builds an outbox row holding the invite itself.
     */
    private fun createOutboxItem(match: OpenMatch): AgendaItem {
        return AgendaItem(
            type = AgendaItemType.MATCH_OUTBOX,
            match = match
        )
    }

    /**
     * Picks the row type from the match meta type: DOUBLE gets the double layout, and every other
     * type falls back to the single layout.
     */
    private fun createScheduledItem(match: ScheduledMatch): AgendaItem {
        return if (match.meta.type == MatchType.DOUBLE) {
            AgendaItem(
                type = AgendaItemType.MATCH_SCHEDULED_DOUBLE,
                match = match
            )
        } else {
            AgendaItem(
                type = AgendaItemType.MATCH_SCHEDULED_SINGLE,
                match = match
            )
        }
    }

    /* Helpers */

    /**
     * Compare two matches by start date (oldest match is first).
     */
    private fun createMatchComparator(): Comparator<IMatch> = MatchDateComparator

    /**
     * A single shared comparator instance; it compares the start times with explicit branches
     * rather than subtracting the two values. For example, d1 = 2000 and d2 = 1000 returns 1, so
     * the later match sorts after the earlier one.
     */
    private object MatchDateComparator : Comparator<IMatch> {
        override fun compare(m1: IMatch, m2: IMatch): Int {
            val d1 = m1.date().startDateTime.dateTimeMs
            val d2 = m2.date().startDateTime.dateTimeMs
            return when {
                d1 < d2 -> -1
                // Equal start times return 0, and the sort keeps such matches in their incoming
                // order because Kotlin's sortedWith is stable.
                d1 == d2 -> 0
                else -> 1
            }
        }
    }
}
