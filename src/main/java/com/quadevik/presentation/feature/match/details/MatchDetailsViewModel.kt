/*
 * Drives the match details screen: actions come in through actionHandler, each runs use cases via
 * executeUseCase, and results are folded into MatchDetailsState or sent as one-off
 * MatchDetailsEffect values. onMatchLoaded is the shared entry point after any match fetch or
 * change: it stores the match, then builds player and invite lists for CLOSED matches, or looks up
 * city and club for the others. Invite selection is split across actions: SelectInvite toggles
 * items and keeps intendedInvites and selectedUsersCount in step, and ShowConnectionsAction later
 * sends those invites. The isLoading flag is set before slow work and cleared on success, on deep
 * link failure and in handleFailure.
 */
package com.quadevik.presentation.feature.match.details

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.places.usecases.GetCityByIdParams
import com.quadevik.domain.places.usecases.GetCityByIdUseCase
import com.quadevik.domain.places.usecases.GetClubByIdParams
import com.quadevik.domain.places.usecases.GetClubByIdUseCase
import com.quadevik.domain.player.activePlayers
import com.quadevik.domain.player.invitedPlayers
import com.quadevik.domain.player.isAllowedToCancel
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.modifyMatching
import com.quadevik.domain.player.rejectedPlayers
import com.quadevik.domain.usecase.match.AcceptMatchParams
import com.quadevik.domain.usecase.match.AcceptMatchUseCase
import com.quadevik.domain.usecase.match.CancelMatchParams
import com.quadevik.domain.usecase.match.CreateMatch
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.usecase.match.RejectMatchParams
import com.quadevik.domain.usecase.match.SaveMatchResultUseCase
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.match.UpdateMatchInvitesParams
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.MatchInviteState
import com.quadevik.presentation.invitations.status.PlayerItem
import com.quadevik.presentation.invitations.status.PlayerItemState
import com.quadevik.presentation.support.DeepLinkHelper
import com.quadevik.scala.data.callback2.ActionTask
import com.quadevik.scala.data.callback2.LinkResultCallback
import kotlin.coroutines.CoroutineContext

class MatchDetailsViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MatchDetailsState = MatchDetailsState(),
    private val userHoldUseCase: HoldUserUseCase,

    private val matchHoldUseCase: HoldMatchUseCase,
    private val getMatchByIdUseCase: GetMatchByIdUseCase,
    private val matchRestoreUseCase: GetMatchUseCase,

    private val getCityByIdUseCase: GetCityByIdUseCase,
    private val getClubByIdUseCase: GetClubByIdUseCase,

    private val connectionsSoftUpdateUseCase: GetAuthConnectionsUseCase,
    private val acceptMatchUseCase: AcceptMatchUseCase,
    private val rejectMatchUseCase: SaveMatchResultUseCase,
    private val updateMatchInvitesUseCase: CreateMatch,

    private val cancelMatchUseCase: SaveOpenMatchUseCase,
) : EffectViewModel<MatchDetailsStateContract, MatchDetailsState, MatchDetailsAction, MatchDetailsEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Clears isLoading before the base handling runs, so a failure after a step that set it, such
     * as the invite update in ShowConnectionsAction, does not leave the loading flag on. The same
     * reload callback is passed through.
     */
    override fun handleFailure(failure: IFailure, reload: (() -> Unit)?) {
        updateState { copy(isLoading = false) }
        super.handleFailure(failure, reload)
    }

    /**
     * Called after LoadDetails, UpdateMatch, AcceptInvite and a successful invite update. The
     * match is stored before branching, so later actions such as ShowConnectionsAction and
     * ShowFriendsAction read the current match from state.
     */
    fun onMatchLoaded(match: IMatch) {
        setState { copy(match = match) }
        when (match.meta().inviteeType) {
            MatchInviteeType.CLOSED -> showMatchPlayers(match)
            else -> loadCityAndClub(match)
        }
    }

    /**
     * Builds the invited and rejected player rows at once. It then asynchronously loads the user's
     * connections and tags each one with its relation to this match. Active players are used for
     * tagging but get no row in playerItems.
     */
    private fun showMatchPlayers(match: IMatch) {
        val matchPlayers = match.activePlayers
        val matchInvites = match.invitedPlayers
        // Rows are ordered with invited players first and rejected players after them.
        val matchPlayerItems = matchInvites.map { PlayerItem(PlayerItemState.NONE, it) }
        val matchRejectedPlayers = match.rejectedPlayers
        val matchRejectedPlayerItems =
            matchRejectedPlayers.map { PlayerItem(PlayerItemState.REJECTED, it) }
        updateState {
            copy(
                playerItems = mutableListOf<PlayerItem>().apply {
                    addAll(
                        matchPlayerItems
                    )
                    addAll(matchRejectedPlayerItems)
                },
            )
        }
        // Connections are narrowed to the match's sport. The Set returned by filterBySport drops
        // duplicate users before they are turned back into a list.
        executeUseCase(connectionsSoftUpdateUseCase, Unit) {
            it.filterBySport(match.meta().sport).toList().map { user ->
                when {
                    // The first match wins, so a user found among both active and invited players
                    // is shown as ACCEPTED, not PENDING.
                    user.contains(matchPlayers) -> MatchInviteItem(MatchInviteState.ACCEPTED, user)
                    user.contains(matchInvites) -> MatchInviteItem(MatchInviteState.PENDING, user)
                    user.contains(matchRejectedPlayers) -> MatchInviteItem(
                        MatchInviteState.REJECTED,
                        user
                    )

                    else -> MatchInviteItem(MatchInviteState.NONE, user)
                }
            }.also { invites ->
                updateState {
                    // The rebuilt list has no SELECTED items, so the earlier selection and its
                    // count are discarded to stay consistent with it.
                    copy(matchInviteItems = invites, intendedInvites = null, selectedUsersCount = 0)
                }
            }
        }
    }

    /**
     * Stores the match filter, then starts separate lookups for city and club only when the filter
     * holds them. Each callback writes only its own field, so the order in which they finish does
     * not matter.
     */
    private fun loadCityAndClub(match: IMatch) {
        match.filter().also { f ->
            updateState { copy(filter = f) }
            f.city?.let { filter ->
                executeUseCase(
                    getCityByIdUseCase,
                    GetCityByIdParams(filter.id)
                ) { city -> updateState { copy(city = city) } }
            }
            f.club?.let { filter ->
                executeUseCase(
                    getClubByIdUseCase,
                    GetClubByIdParams(filter.id)
                ) { club -> updateState { copy(club = club) } }
            }
        }
    }

    /**
     * Matches by id() through a linear scan, not by object equality. For example, a user with id 7
     * counts as contained if any player in the collection has id 7.
     */
    private fun IUser.contains(playerCollection: Collection<IPlayer>): Boolean {
        return playerCollection.find { p -> p.id() == id() } != null
    }

    /**
     * Only TENNIS and PADEL can match. For any other sport the result is empty, so the invite list
     * shows no connections.
     */
    private fun List<IUser>.filterBySport(type: SportType): Set<IUser> {
        return this.filter {
            when (type) {
                SportType.TENNIS -> it.sportProfile().isPlayTennis()
                SportType.PADEL -> it.sportProfile().isPlayPadel()
                else -> false
            }
        }.toSet()
    }

    /**
     * Exposed as a function-typed object. invoke forwards every action to handleAction.
     */
    override val actionHandler = object : (MatchDetailsAction) -> Unit {
        private fun handleAction(action: MatchDetailsAction) {
            when (action) {
                is MatchDetailsAction.LoadDetails -> {
                    // Restores the held match first and stops if there is none. It then fetches
                    // that match again by id, so the screen shows current data rather than the
                    // held copy.
                    executeUseCase(matchRestoreUseCase, Unit) { it ?: return@executeUseCase
                        executeUseCase(
                            getMatchByIdUseCase,
                            GetMatchByIdParams(matchId = it.id())
                        ) { match -> onMatchLoaded(match) }
                    }
                }

                is MatchDetailsAction.SelectPlayer -> {
                    // The user dialog effect is sent from the hold use case's callback, so it
                    // comes after the user has been handed to userHoldUseCase.
                    executeUseCase(userHoldUseCase, action.user) {
                        sendEffect { MatchDetailsEffect.OpenUserDialog(action.user) }
                    }
                }

                is MatchDetailsAction.UpdateMatch -> {
                    // The screen is refreshed from the given match right away. The hold call has
                    // no callback, so nothing waits for it.
                    onMatchLoaded(action.match)
                    executeUseCase(matchHoldUseCase, action.match)
                }

                is MatchDetailsAction.AcceptInvite -> {
                    executeUseCase(acceptMatchUseCase, AcceptMatchParams(action.match)) {
                        // Clears the static invitee flag on the activity before the accepted match
                        // from the use case is shown.
                        MatchDetailsActivityNew.setInvitee(false)
                        onMatchLoaded(it)
                    }
                }

                is MatchDetailsAction.OnMatchCancelClick -> {
                    with(action.match) {
                        // isAllowedToCancel decides between the confirm dialog, which carries this
                        // match, and an error dialog with a fixed message.
                        if (isAllowedToCancel) {
                            sendEffect { MatchDetailsEffect.ShowMatchCancelDialog(this) }
                        } else {
                            sendEffect {
                                MatchDetailsEffect.ShowDialog(
                                    appContext.getString(R.string.error_match_cancel_denied)
                                )
                            }
                        }
                    }
                }

                is MatchDetailsAction.OnMatchCancelConfirmed -> {
                    // No state change or effect follows here; only the use case runs.
                    executeUseCase(cancelMatchUseCase, CancelMatchParams(action.match))
                }

                is MatchDetailsAction.OnMatchChatClicked -> {
                    // The match is held before the chat effect, which carries only its id, is
                    // sent.
                    executeUseCase(matchHoldUseCase, action.match) {
                        sendEffect { MatchDetailsEffect.ShowMatchChat(action.match.id()) }
                    }
                }

                is MatchDetailsAction.RejectInvite -> {
                    // The callback is empty, so state and effects stay as they were after
                    // rejecting.
                    executeUseCase(rejectMatchUseCase, RejectMatchParams(action.match)) {
                    }
                }

                is MatchDetailsAction.OnMatchAddScoreClick -> {
                    // After holding the match the screen is closed; no score state is set here.
                    executeUseCase(matchHoldUseCase, action.match) {
                        sendEffect { MatchDetailsEffect.CloseScreen }
                    }
                }

                is MatchDetailsAction.SelectInvite -> {
                    // Toggles only the item equal to action.item between NONE and SELECTED.
                    // ACCEPTED, PENDING and REJECTED items stay unchanged. Example: with [A NONE,
                    // B SELECTED], selecting A gives [A SELECTED, B SELECTED].
                    val list = state.matchInviteItems?.modifyMatching(
                        { it == action.item },
                        {
                            when (type) {
                                MatchInviteState.NONE -> copy(type = MatchInviteState.SELECTED)
                                MatchInviteState.SELECTED -> copy(type = MatchInviteState.NONE)
                                else -> this
                            }
                        }
                    )
                    // Continuing the example, this gives the users of A and B with a count of 2.
                    // When matchInviteItems is null, list and selected are null and the count
                    // becomes 0.
                    val selected = list
                        ?.filter { it.type == MatchInviteState.SELECTED }
                        ?.map(MatchInviteItem::user)
                    updateState {
                        copy(
                            intendedInvites = selected,
                            matchInviteItems = list,
                            selectedUsersCount = selected?.size ?: 0
                        )
                    }
                }

                is MatchDetailsAction.ShowConnectionsAction -> {
                    // With no match or no chosen invites there is nothing to send, so the screen
                    // just navigates back.
                    val match = state.match
                    val intendedInvites = state.intendedInvites
                    if (match == null || intendedInvites == null || intendedInvites.isEmpty()) {
                        sendEffect { MatchDetailsEffect.NavigateBack }
                    } else {
                        // Loading stays on until the update finishes or handleFailure clears it.
                        updateState { copy(isLoading = true) }
                        executeUseCase(
                            updateMatchInvitesUseCase,
                            UpdateMatchInvitesParams(match, intendedInvites)
                        ) { updatedMatch ->
                            setState { copy(isLoading = false) }
                            // Reloading the updated match rebuilds the invite list for a CLOSED
                            // match and resets the selection before navigating back.
                            onMatchLoaded(updatedMatch)
                            sendEffect { MatchDetailsEffect.NavigateBack }
                        }
                    }
                }

                is MatchDetailsAction.ShowFriendsAction -> {
                    // Does nothing when no match is loaded. Otherwise it asks DeepLinkHelper for a
                    // share link, with one callback for success and one for failure.
                    state.match?.let { match ->
                        updateState { copy(isLoading = true) }
                        DeepLinkHelper.createMatchDeepLink(appContext, match,
                            LinkResultCallback { shortLink ->
                                logger.logDebug(TAG, "createDeepLink -> shortLink: $shortLink")
                                // The link is stored in state and also sent with the share effect.
                                updateState { copy(isLoading = false, deepLink = shortLink) }
                                sendEffect { MatchDetailsEffect.ShareMatch(match, shortLink) }
                            },
                            ActionTask {
                                // On failure loading is cleared and a message is shown; deepLink
                                // stays unchanged.
                                updateState { copy(isLoading = false) }
                                sendEffect {
                                    MatchDetailsEffect.ShowMessage(
                                        appContext.getString(
                                            R.string.error_match_create_deep_link_failed
                                        )
                                    )
                                }
                            }
                        )
                    }
                }

                is MatchDetailsAction.OnNoOpAction -> {
                    // Drops the pending invite selection and its count before leaving the screen.
                    setState {
                        copy(
                            intendedInvites = null,
                            selectedUsersCount = 0
                        )
                    }
                    sendEffect { MatchDetailsEffect.NavigateBack }
                }
            }
        }

        // The required function-type entry point for an action.
        override fun invoke(p1: MatchDetailsAction) = handleAction(p1)
    }
}
