/*
 * Builds the leagues screen's item list from three league sources: joined leagues, suggested club
 * leagues and suggested city leagues. Each source has three use cases: one that exposes a Flow,
 * one that forces an update and one that updates softly. On Init the three flows are collected
 * once and the soft updates run. On Refresh the force updates run. Each flow emission stores its
 * list in state and then rebuilds the whole list. A league click becomes a navigation effect, and
 * any failure clears the refreshing flag before the base class handles it.
 */
package com.quadevik.presentation.feature.leagues

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesFlowUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesResultUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesFlowUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesRetryUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesFlowUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesResultUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LeaguesViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeaguesState = LeaguesState(),

    joinedLeaguesObserverUseCase: GetJoinedLeaguesFlowUseCase,
    joinedLeaguesForceUpdateUseCase: GetJoinedLeaguesUseCase,
    joinedLeaguesSoftUpdateUseCase: GetJoinedLeaguesResultUseCase,

    suggestedCityLeaguesObserverUseCase: SuggestedCityLeaguesFlowUseCase,
    suggestedCityLeaguesForceUpdateUseCase: SuggestedCityLeaguesUseCase,
    suggestedCityLeaguesSoftUpdateUseCase: SuggestedCityLeaguesResultUseCase,

    suggestedClubLeaguesObserverUseCase: GetSuggestedClubLeaguesFlowUseCase,
    suggestedClubLeaguesForceUpdateUseCase: GetSuggestedClubLeaguesUseCase,
    suggestedClubLeaguesSoftUpdateUseCase: GetSuggestedClubLeaguesRetryUseCase

) : EffectViewModel<LeagueItemsState, LeaguesState, LeaguesEvent, LeaguesEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Set on the first Init so that later Init events neither start a second set of collectors nor
     * repeat the soft updates.
     */
    private var initialized = false

    override val actionHandler: (intent: LeaguesEvent) -> Unit = {

        when (it) {
            is LeaguesEvent.Init -> if (!initialized) {
                initialized = true
                // Stays true until buildListItems runs after an emission, or until handleFailure
                // runs.
                updateState { copy(isRefreshing = true) }
                // The collectors are started before the soft updates below are executed. Each
                // listener receives the source's Flow and launches its own collection.
                executeFlowUseCase(joinedLeaguesObserverUseCase, Unit, ::joinedLeaguesListener)
                executeFlowUseCase(suggestedClubLeaguesObserverUseCase, Unit, ::suggestedClubLeaguesListener)
                executeFlowUseCase(suggestedCityLeaguesObserverUseCase, Unit, ::suggestedCityLeaguesListener)

                executeUseCase(joinedLeaguesSoftUpdateUseCase, Unit)
                executeUseCase(suggestedClubLeaguesSoftUpdateUseCase, Unit)
                executeUseCase(suggestedCityLeaguesSoftUpdateUseCase, Unit)
            }

            is LeaguesEvent.Refresh -> {
                // Refresh has no initialized check and starts no collectors, so its results reach
                // the list only through collectors that were started by Init.
                updateState { copy(isRefreshing = true) }
                executeUseCase(joinedLeaguesForceUpdateUseCase, Unit)
                executeUseCase(suggestedClubLeaguesForceUpdateUseCase, Unit)
                executeUseCase(suggestedCityLeaguesForceUpdateUseCase, Unit)
            }

            is LeaguesEvent.OnLeagueClick -> {
                // The clicked league is carried inside the effect, so the destination needs no
                // further lookup.
                sendEffect(LeaguesEffect.NavigateToLeagueDetails(it.league))
            }
        }
    }

    override fun handleFailure(failure: IFailure, onRefreshFailure: (() -> Unit)?) {
        // A failure from any one of the three sources clears the flag, even if the other sources
        // are still loading.
        updateState { copy(isRefreshing = false) }
        super.handleFailure(failure, onRefreshFailure)
    }

    /**
     * Builds the sections in a fixed order: joined, club, city. A null suggestion list means not
     * loaded yet and shows its label plus four LeaguePreview placeholders. An empty list hides the
     * section. Joined leagues never get placeholders and show only when non-empty. For example,
     * joined null, club [a, b] and city null give a club label, a and b, then a city label and
     * four previews, which is 8 items.
     */
    private fun buildListItems() = runBlocking {
        val leagueItems = mutableListOf<LeagueItem>()
        // if user has joined leagues
        if (!state.joinedLeagues.isNullOrEmpty()) {
            leagueItems.add(LeagueItem.Label(appContext.getString(R.string.label_leagues_my)))
            state.joinedLeagues?.forEach { league ->
                leagueItems.add(LeagueItem.LeagueView(league))
            }
        }

        // add seperator whether user has joined
        if (state.suggestedClubLeagues == null) {
            // show shimmer
            leagueItems.add(LeagueItem.Label(appContext.getString(R.string.label_leagues_club_suggestion)))
            repeat(4) { leagueItems.add(LeagueItem.LeaguePreview) }
        } else {
            // Reaching this branch means the list is non-null, so an empty list adds neither the
            // label nor any items.
            if (state.suggestedClubLeagues?.isNotEmpty() == true) {
                leagueItems.add(LeagueItem.Label(appContext.getString(R.string.label_leagues_club_suggestion)))
                state.suggestedClubLeagues?.forEach { league ->
                    leagueItems.add(LeagueItem.LeagueView(league))
                }
            }
        }

        if (state.suggestedCityLeagues == null) {
            // show shimmer
            leagueItems.add(LeagueItem.Label(appContext.getString(R.string.label_leagues_city_suggestion)))
            repeat(4) {
                leagueItems.add(LeagueItem.LeaguePreview)
            }
        } else {
            if (state.suggestedCityLeagues?.isNotEmpty() == true) {
                leagueItems.add(LeagueItem.Label(appContext.getString(R.string.label_leagues_city_suggestion)))
                state.suggestedCityLeagues?.forEach { league ->
                    leagueItems.add(LeagueItem.LeagueView(league))
                }
            }
        }

        // Any rebuild clears isRefreshing, so the first emission from any one source ends the
        // refreshing state, even while the other sources still show placeholders.
        updateState { copy(leagueItems = leagueItems, isRefreshing = false) }

    }

    private fun joinedLeaguesListener(flow: Flow<List<League>>) {
        logger.logDebug(tag, "joinedLeaguesListener  ... ")
        launch {
            flow.collect { joinedLeagues ->
                logger.logDebug(tag, "joinedLeaguesListener -> joinedLeagues.size: ${joinedLeagues.size}")
                // The list is stored before the rebuild because buildListItems reads the lists
                // back from state.
                setState { copy(joinedLeagues = joinedLeagues) }
                buildListItems()
            }
        }
    }

    private fun suggestedClubLeaguesListener(flow: Flow<List<League>>) {
        logger.logDebug(tag, "suggestedClubLeaguesListener  ... ")
        launch {
            flow.collect { leagues ->
                logger.logDebug(tag, "suggestedClubLeaguesListener -> leagues.size: ${leagues.size}")
                // Storing a list, even an empty one, replaces null, which turns the club
                // placeholders into real items or removes the section entirely.
                setState { copy(suggestedClubLeagues = leagues) }
                buildListItems()
            }
        }
    }

    private fun suggestedCityLeaguesListener(flow: Flow<List<League>>) {
        logger.logDebug(tag, "suggestedCityLeaguesListener  ... ")
        launch {
            flow.collect { suggestedCityLeagues ->
                logger.logDebug(tag, "suggestedCityLeaguesListener -> suggestedCityLeagues.size: ${suggestedCityLeagues.size}")
                // As with the club list, a non-null value ends the placeholder rows for the city
                // section.
                setState { copy(suggestedCityLeagues = suggestedCityLeagues) }
                buildListItems()
            }
        }
    }


}
