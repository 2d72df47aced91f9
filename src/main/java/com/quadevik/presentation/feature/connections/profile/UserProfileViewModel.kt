/*
 * Drives a user profile screen: it loads a user, their connections and recent matches, stores each
 * in state, and rebuilds one flat list of profile items from them. GetUser starts three use cases,
 * and each success handler stores its part of the state and then calls loadProfile, so the list
 * reflects whatever parts have arrived. The four connection actions share one pattern: set
 * isLoading, call a use case, record the new relation status on success or show a snackbar on
 * failure, and clear isLoading either way. Match, player and chat clicks pass an item to a holder
 * use case and emit their effect only after it succeeds.
 */
package com.quadevik.presentation.feature.connections.profile

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isConnected
import com.quadevik.domain.users.relations.GetUserByIdParams
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.domain.users.relations.GetUserConnectionsByIdParams
import com.quadevik.domain.users.relations.GetUserConnectionsUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationParams
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RemoveConnectionParams
import com.quadevik.domain.usecase.connections.respond.RemoveConnectionUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationParams
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetUserRecentMatchesParams
import com.quadevik.domain.usecase.match.GetUserRecentMatchesUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.core.adapters.ListItem
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * appContext is kept only for resolving string resources (the recent-matches label and the
 * snackbar errors), while every use case is captured by the actionHandler lambda instead of being
 * stored as a field.
 */
internal class UserProfileViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: UserProfileState2 = UserProfileState2(),
    getUserByIdUseCase: GetUserByIdUseCase,
    getUserConnectionsByIdUseCase: GetUserConnectionsUseCase,
    getUserRecentMatchesByIdUseCase: GetUserRecentMatchesUseCase,
    sendConnectionInviteUseCase: SendConnectionInviteUseCase,
    acceptedInvitationUseCase: AcceptInvitationUseCase,
    revokeInvitationUseCase: RevokeInvitationUseCase,
    removeConnectionUseCase: RemoveConnectionUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    userHoldUseCase: HoldUserUseCase
) : EffectViewModel<UserProfileState, UserProfileState2, ProfileAction, ProfileEffect>(
    failureHandler, baseContext, initialState
) {

    /**
     * Maps each action to its work by what the code does, not by the action's name: for example,
     * OnRefreshClick emits NavigateToUserConnections, OnBackClick sends a connection invite, and
     * OnCloseClick opens the user chat.
     */
    override val actionHandler: (ProfileAction) -> Unit = { action ->
        when (action) {
            is ProfileAction.GetUser -> {
                logger.logDebug(tag, "UserProfileAction.GetUser -> action.userId: ${action.userId}")
                // Requests the user itself. Its result fills state.user and relationStatus, which
                // every later action needs, because they all return early through state.user?.let
                // while the user is null.
                executeUseCase(
                    useCase = getUserByIdUseCase,
                    params = GetUserByIdParams(userId = action.userId),
                    onSuccess = ::handleGetUserResult
                )
                executeUseCase(
                    useCase = getUserConnectionsByIdUseCase,
                    params = GetUserConnectionsByIdParams(userId = action.userId),
                    onSuccess = ::handleGetUserConnectionsResult
                )

                // Asks for the first page (pageIndex 1) of at most ten recent matches. The results
                // are rendered by loadProfile under the recent-matches label.
                executeUseCase(
                    useCase = getUserRecentMatchesByIdUseCase,
                    params = GetUserRecentMatchesParams(userId = action.userId, pageIndex = 1, count = 10),
                    onSuccess = ::handleGetRecentMatchesResult
                )
            }

            is ProfileAction.OnRefreshClick -> {
                // The effect carries the loaded user object itself. If the user has not arrived
                // yet, the click does nothing.
                state.user?.let { user ->
                    emitEffect(ProfileEffect.NavigateToUserConnections(user))
                }
            }

            is ProfileAction.OnBackClick -> {
                state.user?.let { user ->
                    updateState(state.copy(
                        isLoading = true
                    ))

                    // On success, handleRelationStatus runs before isLoading is cleared. The
                    // following state.copy reads the already-updated state, so the new relation
                    // status is kept rather than overwritten.
                    executeUseCase(
                        useCase = sendConnectionInviteUseCase,
                        params = SendConnectionInviteParams(user.id()),
                        onSuccess = {
                            handleRelationStatus(UserRelationStatus.INVITE_OUTCOME)
                            updateState(state.copy(
                                isLoading = false
                            ))
                        },
                        onFailure = { _, _ ->
                            emitEffect(
                                ProfileEffect.ShowSnackBar(
                                    appContext.getString(R.string.error_connection_send_invite)
                                )
                            )

                            updateState(state.copy(
                                isLoading = false
                            ))
                        }
                    )
                }
            }

            is ProfileAction.OnConnectionsClick -> {
                // Accepts an invitation from the shown user. On success the stored status becomes
                // CONNECTED, and the same isLoading and snackbar handling applies as for the
                // invite.
                state.user?.let { user ->
                    updateState(state.copy(
                        isLoading = true
                    ))

                    executeUseCase(
                        useCase = acceptedInvitationUseCase,
                        params = AcceptInvitationParams(user.id()),
                        onSuccess = {
                            handleRelationStatus(UserRelationStatus.CONNECTED)
                            updateState(state.copy(
                                isLoading = false
                            ))
                        },
                        onFailure = { _, _ ->
                            emitEffect(
                                ProfileEffect.ShowSnackBar(
                                    appContext.getString(R.string.error_connection_accept_invite)
                                )
                            )

                            updateState(state.copy(
                                isLoading = false
                            ))
                        }
                    )
                }
            }

            is ProfileAction.OnMessageClick -> {
                // Revoking an invitation resets the relation status to NONE, the same result as
                // removing a connection below. Only the snackbar text differs between the two.
                state.user?.let { user ->
                    updateState(state.copy(
                        isLoading = true
                    ))

                    executeUseCase(
                        useCase = revokeInvitationUseCase,
                        params = RevokeInvitationParams(user.id()),
                        onSuccess = {
                            handleRelationStatus(UserRelationStatus.NONE)

                            updateState(state.copy(
                                isLoading = false
                            ))
                        },
                        onFailure = { _, _ ->
                            emitEffect(
                                ProfileEffect.ShowSnackBar(
                                    appContext.getString(R.string.error_connection_revoke_invite)
                                )
                            )

                            updateState(state.copy(
                                isLoading = false
                            ))
                        }
                    )
                }
            }

            is ProfileAction.OnMoreClick -> {
                // Removes an existing connection. As with the other relation actions, it does
                // nothing until state.user is loaded.
                state.user?.let { user ->
                    updateState(state.copy(
                        isLoading = true
                    ))

                    executeUseCase(
                        useCase = removeConnectionUseCase,
                        params = RemoveConnectionParams(user.id()),
                        onSuccess = {
                            handleRelationStatus(UserRelationStatus.NONE)
                            updateState(state.copy(
                                isLoading = false
                            ))
                        },
                        onFailure = { _, _ ->
                            emitEffect(
                                ProfileEffect.ShowSnackBar(
                                    appContext.getString(R.string.error_connection_remove)
                                )
                            )

                            updateState(state.copy(
                                isLoading = false
                            ))
                        }
                    )
                }
            }

            is ProfileAction.OnMatchClick -> {
                // The match is handed to the holder use case first. NavigateBack is emitted only
                // from onSuccess, and no failure callback is passed here.
                executeUseCase(
                    useCase = matchHoldUseCase,
                    params = action.match,
                    onSuccess = {
                        emitEffect(ProfileEffect.NavigateBack)
                    }
                )
            }
            is ProfileAction.OnMatchPlayerClick -> {
                // Holds the clicked player, not the profile's own user, before emitting
                // NavigateUp.
                executeUseCase(
                    useCase = userHoldUseCase,
                    params = action.player,
                    onSuccess = {
                        emitEffect(ProfileEffect.NavigateUp)
                    }
                )
            }
            is ProfileAction.OnMatchChatClick -> {
                // Chat and edit both hold the match and then pass only its id in the effect. The
                // match object itself stays with the holder.
                executeUseCase(
                    useCase = matchHoldUseCase,
                    params = action.match,
                    onSuccess = {
                        emitEffect(ProfileEffect.ShowMatchChat(action.match.id()))
                    }
                )
            }
            is ProfileAction.OnMatchEditClick -> {
                executeUseCase(
                    useCase = matchHoldUseCase,
                    params = action.match,
                    onSuccess = {
                        emitEffect(ProfileEffect.NavigateToMatchEdit(action.match.id()))
                    }
                )
            }
            is ProfileAction.OnCloseClick -> {
                // Holds the profile's user through the same user holder as a player click, then
                // opens that user's chat by id.
                state.user?.let { user ->
                    executeUseCase(
                        useCase = userHoldUseCase,
                        params = user,
                        onSuccess = {
                            emitEffect(ProfileEffect.ShowUserChat(user.id()))
                        }
                    )
                }
            }
        }
    }

    /**
     * Logs the failure, then leaves all handling, including the optional action, to the base
     * class.
     */
    override fun handleFailure(failure: IFailure, action: (() -> Unit)?) {
        logger.logDebug(tag, "handleFailure -> failure: $failure")

        super.handleFailure(failure, action)
    }

    // Rebuilds the profile list items from the current state
    private fun loadProfile() {
        // runBlocking runs the block on the calling thread and returns only after updateState has
        // stored the new list.
        runBlocking {
            // A fresh list is built on every call, so each rebuild replaces profileItems entirely
            // instead of appending to it.
            val profileItems: MutableList<ListItem> = mutableListOf()
            profileItems.run {
                // This header item is always first and may hold nulls. Before the user or
                // connections arrive, state.user is null and state.connections?.count() yields
                // null, not zero.
                add(ListItem.ProfileFullItem(
                    state.user,
                    state.connections?.count(),
                    state.mutualConnectionsCount
                ))

                // The label and match rows are added only for a non-null, non-empty list. Zero
                // matches produce no label at all.
                state.recentMatches?.takeIf {
                    it.isNotEmpty()
                }?.let { matches ->
                    add(ListItem.LabelItem(appContext.getString(R.string.label_matches_recent)))
                    matches.forEach { match ->
                        when(match.resultType) {
                            ClosedMatchResultType.FRIENDLY -> {
                                add(ListItem.FriendlyMatchesItem(match))
                            }
                            ClosedMatchResultType.WIN -> {
                                add(ListItem.WonMatchesItem(match))
                            }
                            ClosedMatchResultType.LOSS -> {
                                add(ListItem.LostMatchesItem(match))
                            }
                            // All three forfeit variants share one item type.
                            ClosedMatchResultType.FORFEIT_GLOBAL,
                            ClosedMatchResultType.FORFEIT_WIN,
                            ClosedMatchResultType.FORFEIT_LOSS -> {
                                add(ListItem.ForfeitMatchesItem(match))
                            }
                            // TIE and every other result type fall back to the same
                            // GlobalMatchesItem. Only FRIENDLY, WIN, LOSS and the forfeits get
                            // their own rows.
                            ClosedMatchResultType.TIE -> {
                                add(ListItem.GlobalMatchesItem(match))
                            }
                            else -> {
                                add(ListItem.GlobalMatchesItem(match))
                            }
                        }
                    }
                }

                updateState(state.copy(profileItems = profileItems))
            }
        }
    }

    /**
     * Counts only connections whose isConnected is true. For example, three connections of which
     * two are connected give mutualConnectionsCount = 2, while connections still stores all three.
     */
    private fun handleGetUserConnectionsResult(connections: List<IUser>) {
        var mutualConnectionCount = 0

        connections.forEach { connection ->
            if (!connection.isConnected) {
                return@forEach
            }
            mutualConnectionCount++
        }

        // The full list is stored, so the header's count (connections.count()) and the mutual
        // count can differ.
        updateState(
            state.copy(
                connections = connections,
                mutualConnectionsCount = mutualConnectionCount
            )
        )

        loadProfile()
    }

    /**
     * relationStatus is copied into state from the loaded user, and the relation actions later
     * overwrite it through handleRelationStatus.
     */
    private fun handleGetUserResult(user: IUser) {
        updateState(
            state.copy(
                user = user,
                relationStatus = user.relationStatus()
            )
        )

        loadProfile()
    }

    /**
     * An empty result is stored as an empty list, which loadProfile then skips.
     */
    private fun handleGetRecentMatchesResult(matches: List<ClosedMatch>) {
        updateState(
            state.copy(
                recentMatches = matches
            )
        )

        loadProfile()
    }

    /**
     * Updates the status in two places: on the user object through updateRelationStatus, and in
     * state.relationStatus. It does not call loadProfile, so profileItems is not rebuilt here.
     */
    private fun handleRelationStatus(relationStatus: UserRelationStatus) {
        // With no loaded user, only the state field changes.
        state.user?.let { user ->
            user.updateRelationStatus(relationStatus)
        }

        updateState(
            state.copy(
                relationStatus = relationStatus
            )
        )
    }

}
