/*
 * Loads a paged feed of closed matches for a screen and handles the screen's clicks. UI events
 * come in through actionHandler. Filter-level events (load, change, refresh, force update) pick a
 * concrete fetch event from the feed filter, using dispatchFetch or dispatchForceUpdate, and send
 * it back through dispatchAction, so each load passes through actionHandler twice. Each concrete
 * fetch sets isRefreshing true before calling its use case; handleFetchMatchesResult or
 * handleFailure sets it false again. Click events first hold the chosen user or match through a
 * use case, then send an effect.
 */
package com.quadevik.presentation.feature.main.feed

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.FeedFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.reset.GetFeedFilterUseCase
import com.quadevik.domain.matches.reset.SetFeedFilterUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetUserRecentMatchesParams
import com.quadevik.domain.usecase.match.GetUserRecentMatchesUseCase
import com.quadevik.domain.closedmatches2.FetchCityClosedMatches
import com.quadevik.domain.closedmatches2.FetchClubClosedMatches
import com.quadevik.domain.closedmatches2.GetCityClosedMatchesParams
import com.quadevik.domain.closedmatches2.GetClubClosedMatchesParams
import com.quadevik.domain.closedmatches2.GetGlobalClosedMatchesParams
import com.quadevik.domain.closedmatches2.GetGlobalClosedMatchesUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

internal class FeedViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: FeedState = FeedState(),
    private val userHoldUseCase: HoldUserUseCase,
    private val matchHoldUseCase: HoldMatchUseCase,
    private val getFeedFilterUseCase: GetFeedFilterUseCase,
    private val setFeedFilterUseCase: SetFeedFilterUseCase,

    private val getUserRecentMatchesByIdUseCase: GetUserRecentMatchesUseCase,
    private val fetchClubClosedMatchesUseCase: FetchClubClosedMatches,
    private val fetchCityClosedMatchesUseCase: FetchCityClosedMatches,
    private val fetchGlobalClosedMatchesUseCase: GetGlobalClosedMatchesUseCase,

    ) : EffectViewModel<FeedStateSource, FeedState, FeedEvent, FeedEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState = initialState
) {

    /**
     * Club-unspecified and city-unspecified failures set matches to null, which differs from the
     * emptyList set on a filter change. They are not passed to the base handler. Any other failure
     * keeps the list already shown, clears isRefreshing, and then goes to the base handler with
     * the effect.
     */
    override fun handleFailure(failure: IFailure, effect: (() -> Unit)?) {
        logger.logDebug(tag, "handleFailure -> failure: $failure")
        when (failure) {
            FeedFailure.ClubUnspecified -> {
                updateState(
                    state.copy(
                        matches = null,
                        isRefreshing = false
                    )
                )
            }

            FeedFailure.CityUnspecified -> {
                updateState(
                    state.copy(
                        matches = null,
                        isRefreshing = false
                    )
                )
            }

            else -> {
                updateState(
                    state.copy(
                        isRefreshing = false
                    )
                )
                super.handleFailure(failure, effect)
            }
        }

    }

    override val actionHandler: (FeedEvent) -> Unit = { action ->
        when (action) {
            is FeedEvent.FetchMyClosedMatches -> {
                // Reads the saved filter instead of trusting state, then writes it into state.
                // RefreshFeed and ForceUpdateFeed later read state.feedFilter, so they rely on
                // this step or on OnFeedFilterChanged having run first.
                executeUseCase(getFeedFilterUseCase, Unit) { f: FeedFilter ->
                    updateState(state.copy(feedFilter = f, isRefreshing = true))
                    dispatchFetch(f, action.userId, pageIndex = action.pageIndex)
                }
            }

            is FeedEvent.OnFeedFilterChanged -> {
                // Clears the old list at once so results from the previous filter are not shown
                // under the new one. The filter is saved with no result callback, and the fetch
                // for page 1 is sent right after that call, not from a callback.
                updateState(state.copy(feedFilter = action.feedFilter, matches = emptyList(), isRefreshing = true))
                executeUseCase(setFeedFilterUseCase, action.feedFilter)
                dispatchFetch(action.feedFilter, action.userId, 1)
            }

            is FeedEvent.RefreshFeed -> {
                logger.logDebug(tag, "action -> RefreshFeed")
                // Always restarts at page 1 with the filter in state. isRefreshing is not set
                // here; the concrete fetch event sets it.
                dispatchFetch(state.feedFilter, action.userId, pageIndex = 1)
            }

            is FeedEvent.ForceUpdateFeed -> {
                logger.logDebug(tag, "action -> ForceUpdateFeed")
                // Unlike RefreshFeed, this keeps the page index from the action.
                val feedFilter: FeedFilter = state.feedFilter
                dispatchForceUpdate(feedFilter, action.userId, action.pageIndex)
            }

            is FeedEvent.FetchClosedMatches -> {
                logger.logDebug(tag, "action -> FetchClosedMatches")
                updateState(state.copy(isRefreshing = true))
                // Page size is fixed at 20 for all four sources. The result replaces
                // state.matches, and nothing in this class appends one page to another.
                executeUseCase(
                    getUserRecentMatchesByIdUseCase, GetUserRecentMatchesParams(
                        action.userId, action.pageIndex, 20
                    )
                ) { matches -> handleFetchMatchesResult(matches) }
            }

            is FeedEvent.ForceUpdateClosedMatches -> {
                logger.logDebug(tag, "action -> ForceUpdateClosedMatches")
                updateState(state.copy(isRefreshing = true))
                // Handled exactly like FetchClosedMatches; only the logged text differs.
                executeUseCase(
                    getUserRecentMatchesByIdUseCase, GetUserRecentMatchesParams(
                        action.userId, action.pageIndex, 20
                    )
                ) { matches -> handleFetchMatchesResult(matches) }
            }

            is FeedEvent.FetchClubClosedMatches -> {
                logger.logDebug(tag, "action -> FetchClubClosedMatches")
                updateState(state.copy(isRefreshing = true))
                // The club, city and global parameters carry no user id, only the page index and
                // page size.
                executeUseCase(
                    fetchClubClosedMatchesUseCase, GetClubClosedMatchesParams(
                        action.pageIndex, 20
                    )
                ) { matches -> handleFetchMatchesResult(matches) }
            }

            is FeedEvent.FetchCityClosedMatches -> {
                logger.logDebug(tag, "action -> FetchCityClosedMatches")
                updateState(state.copy(isRefreshing = true))
                executeUseCase(
                    fetchCityClosedMatchesUseCase, GetCityClosedMatchesParams(
                        action.pageIndex, 20
                    )
                ) { matches -> handleFetchMatchesResult(matches) }
            }

            is FeedEvent.FetchGlobalClosedMatches -> {
                logger.logDebug(tag, "action -> FetchGlobalClosedMatches")
                updateState(state.copy(isRefreshing = true))
                executeUseCase(
                    fetchGlobalClosedMatchesUseCase, GetGlobalClosedMatchesParams(
                        action.pageIndex, 20
                    )
                ) { matches -> handleFetchMatchesResult(matches) }
            }

            is FeedEvent.OnPlayerClick -> {
                // Idle is sent from the hold use case's result callback, so it follows the holding
                // of the user.
                executeUseCase(userHoldUseCase, action.user) {
                    sendEffect(FeedEffect.Idle)
                }
            }

            is FeedEvent.OnMatchClick -> {
                // The match is held first, and ShowMatchInfo is sent from that use case's result
                // callback.
                executeUseCase(matchHoldUseCase, action.match) {
                    sendEffect(FeedEffect.ShowMatchInfo(action.match))
                }
            }

            is FeedEvent.OnMatchChatClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    // Only the match id goes into the navigation effect; the whole match was held
                    // just before.
                    sendEffect(FeedEffect.NavigateToMatchChat(action.match.id()))
                }
            }

            is FeedEvent.OnMatchEditClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    sendEffect(FeedEffect.NavigateToMatchEdit(action.match.id()))
                }
            }
        }
    }

    /**
     * Same routing as dispatchFetch except for MY_MATCHES, which maps to ForceUpdateClosedMatches
     * instead of FetchClosedMatches. For example, GLOBAL with pageIndex 3 becomes
     * FetchGlobalClosedMatches(3) on both paths. A new FeedFilter value needs a branch here and in
     * dispatchFetch.
     */
    private fun dispatchForceUpdate(feedFilter: FeedFilter, userId: UserId, pageIndex: Int) {
        when (feedFilter) {
            FeedFilter.MY_MATCHES -> dispatchAction(
                FeedEvent.ForceUpdateClosedMatches(userId = userId, pageIndex = pageIndex)
            )

            FeedFilter.MY_CLUB -> dispatchAction(
                FeedEvent.FetchClubClosedMatches(pageIndex = pageIndex)
            )

            FeedFilter.MY_CITY -> dispatchAction(
                FeedEvent.FetchCityClosedMatches(pageIndex = pageIndex)
            )

            FeedFilter.GLOBAL -> dispatchAction(
                FeedEvent.FetchGlobalClosedMatches(pageIndex = pageIndex)
            )

        }
    }

    /**
     * Only MY_MATCHES needs the userId. The other three filters drop it because their events take
     * only a page index.
     */
    private fun dispatchFetch(feedFilter: FeedFilter, userId: UserId, pageIndex: Int) {
        when (feedFilter) {
            FeedFilter.MY_CLUB -> dispatchAction(FeedEvent.FetchClubClosedMatches(pageIndex = pageIndex))

            FeedFilter.MY_CITY -> dispatchAction(FeedEvent.FetchCityClosedMatches(pageIndex = pageIndex))

            FeedFilter.GLOBAL -> dispatchAction(FeedEvent.FetchGlobalClosedMatches(pageIndex = pageIndex))

            FeedFilter.MY_MATCHES -> dispatchAction(
                FeedEvent.FetchClosedMatches(userId = userId, pageIndex = pageIndex)
            )
        }
    }

    /**
     * The single success path for all four sources: it stores the list and clears isRefreshing in
     * one state update.
     */
    private fun handleFetchMatchesResult(matches: List<ClosedMatch>) {
        logger.logDebug(tag, "handleFetchMatchesResult -> matches.size: ${matches.size}")
        updateState(state.copy(matches = matches, isRefreshing = false))
    }
}
