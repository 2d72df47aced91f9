/*
 * Runs the match-creation step where the user picks connections to invite. Init loads the match
 * draft, then the connections, keeps only those who play the draft's sport, and marks as selected
 * those already in the draft. Each item click toggles one row and rebuilds the invited list and
 * button label in state. Next checks the invited count against the match type and, if enough,
 * saves the invited users into the draft and sends a navigation effect. The other actions read the
 * draft and the edit flag that Init stores, so Init must run first.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.creatematch.UpdateMatchDraftParams
import com.quadevik.domain.usecase.match.creatematch.UpdateMatchDraftUseCase
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.ListUtils
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.MatchInviteState
import kotlin.coroutines.CoroutineContext

/**
 * The default initial state reads the button label from appContext, so the label is set before any
 * invite is toggled.
 */
class CreateMatchStep3InviteViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchStep3InviteState = CreateMatchStep3InviteState(
        nextButtonText = appContext.getString(R.string.action_next)
    ),
    private val connectionsSoftUpdateUseCase: GetAuthConnectionsUseCase,
    private val getMatchDraftUseCase: GetOrCreateMatchDraftUseCase,
    private val updateMatchDraftUseCase: UpdateMatchDraftUseCase,
) : EffectViewModel<
        InviteStateInfo,
        CreateMatchStep3InviteState,
        CreateMatchStep3InviteAction,
        InviteEffect>(failureHandler, baseContext, initialState) {

    @Suppress("CyclomaticComplexMethod")
    override val actionHandler: (CreateMatchStep3InviteAction) -> Unit =
        { action: CreateMatchStep3InviteAction ->
            when (action) {

                // -- Load connections --
                is CreateMatchStep3InviteAction.Init -> {

                    // Stored before any loading, so the title and click handlers can choose
                    // edit-mode strings while the draft is still being fetched.
                    state = state.copy(isEditMode = action.isEditMode)

                    executeUseCase(getMatchDraftUseCase, Unit) { matchDraft ->

                        state = state.copy(matchDraft = matchDraft)

                        // Nested in the draft callback because filtering needs the draft's sport
                        // type, so connections are fetched only after the draft has loaded.
                        executeUseCase(connectionsSoftUpdateUseCase, Unit) { connections ->

                            val connectionsFiltered: Set<IUser> = connections.filterBySport(matchDraft.sportType)

                            // Keeps the draft invitees that are still in the filtered connections.
                            // For example, if the draft invites A and B but only A plays the
                            // sport, invited becomes [A]. A null invite list gives an empty list.
                            val invitedUsers =
                                matchDraft.inviteUsers?.let { inviteUsers ->
                                    connectionsFiltered.filter {
                                        inviteUsers.contains(it)
                                    }
                                } ?: listOf()

                            // Each filtered connection becomes one row, SELECTED if it was invited
                            // and NONE otherwise, in the order of the set from filterBySport.
                            val items: List<MatchInviteItem> =
                                connectionsFiltered.map { user ->
                                    if (invitedUsers.contains(user)) {
                                        MatchInviteItem(MatchInviteState.SELECTED, user) // Invited
                                    } else {
                                        MatchInviteItem(MatchInviteState.NONE, user) // Not invited
                                    }
                                }

                            logger.logDebug(tag, "Init -> matchDraft.inviteUsers: ${matchDraft.inviteUsers?.size}, " +
                                    "invited: ${invitedUsers.size}")

                            // The empty-state flag follows the items, so it is true when no
                            // connection plays the draft's sport.
                            updateState(
                                state.copy(
                                    showEmptyStateView = items.isEmpty(),
                                    items = items,
                                    invited = invitedUsers,
                                )
                            )
                        }
                    }
                }

                // -- Title --
                CreateMatchStep3InviteAction.RefreshTitleAction -> {
                    // Depends on the edit flag set by Init, and is sent as a one-off effect rather
                    // than kept in state.
                    val stepTitle = if (state.isEditMode) {
                        appContext.getString(R.string.title_create_game_step_3_invite_edit)
                    } else {
                        appContext.getString(R.string.title_create_game_step_3_invite)
                    }

                    sendEffect(InviteEffect.SetStepTitle(stepTitle))
                }

                // -- Click on item - toggle invite --
                is CreateMatchStep3InviteAction.OnConnectionItemClick -> {
                    // Compares with ==, so the clicked item must equal the stored row in both type
                    // and user to be found.
                    val isSelectedItem: (MatchInviteItem) -> Boolean =
                        { selectedItem ->
                            selectedItem == action.item
                        }
                    // Only SELECTED and NONE flip into each other, and any other invite state is
                    // returned unchanged.
                    val updateItem: (MatchInviteItem) -> MatchInviteItem =
                        { item ->
                            when (item.type) {
                                MatchInviteState.SELECTED -> item.copy(type = MatchInviteState.NONE)
                                MatchInviteState.NONE -> item.copy(type = MatchInviteState.SELECTED)
                                else -> item
                            }
                        }
                    val newItems = ListUtils.modifyMatching(state.items, isSelectedItem, updateItem)

                    // The invited list is rebuilt from every row after each click, so it matches
                    // the rows that are SELECTED at that moment.
                    val invited = newItems.filter { item -> item.type == MatchInviteState.SELECTED }.map { it.user }
                    val invitedCount = invited.size
                    // The count is passed as a format argument, so two selected rows give a label
                    // built with 2. Edit mode uses the update wording.
                    val nextButtonText = if (state.isEditMode)
                        appContext.getString(R.string.placeholder_create_game_invites_update, invitedCount)
                        else appContext.getString(R.string.placeholder_create_game_invites_next, invitedCount)

                    updateState(state.copy(
                        items = newItems,
                        invited = invited,
                        nextButtonText = nextButtonText
                    ))
                }

                // -- Invite --
                CreateMatchStep3InviteAction.NextClickAction -> {

                    // Validate selected users count
                    state.matchDraft?.let {
                        // Runs only once Init has stored a draft. The invites needed are
                        // playersCount() minus one, and any other match type does nothing on Next.
                        when (it.matchType) {
                            MatchType.SINGLE -> {
                                // With too few invites, a toast is shown and the draft is left
                                // unchanged.
                                if (state.invited.size < MatchType.SINGLE.playersCount() - 1) {
                                    sendEffect(
                                        InviteEffect.ShowToast(
                                            appContext.getString(R.string.error_match_create_invites_count_single)
                                        )
                                    )
                                } else {
                                    completeStep()
                                }
                            }

                            MatchType.DOUBLE -> {
                                // Same rule as SINGLE, but with the doubles player count and a
                                // different error text.
                                if (state.invited.size < MatchType.DOUBLE.playersCount() - 1) {
                                    sendEffect(
                                        InviteEffect.ShowToast(
                                            appContext.getString(R.string.error_match_create_invites_count_double)
                                        )
                                    )
                                } else {
                                    completeStep()
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

    /**
     * Writes the current invited list into a copy of the stored draft. Navigation is sent only
     * from the success callback of the update.
     */
    private fun completeStep() {

        // Requires each invited user to have a profile, because the log line reads its first name.
        logger.logDebug(tag, "completeStep -> 1 invited: ${state.invited.map { it.profile().firstName }}")

        state.matchDraft?.let { matchDraft ->
            executeUseCase(
                updateMatchDraftUseCase,
                UpdateMatchDraftParams(matchDraft.copy(inviteUsers = state.invited))) { matchDraft ->
                logger.logDebug(tag, "completeStep -> 2 invited: ${matchDraft.inviteUsers?.map { it.profile().firstName }}")
                if (state.isEditMode) {
                    sendEffect(InviteEffect.NavigateNext)
                } else {
                    sendEffect(InviteEffect.NavigateBack)
                }
            }
        }
    }

    // Keeps only the users whose sport profile plays the given sport
    private fun List<IUser>.filterBySport(type: SportType): Set<IUser> {
        // Users are collected into a list and then turned into a set, so duplicate users collapse
        // into one entry and the order follows first appearance.
        val result = mutableListOf<IUser>()
        forEach { user ->
            when (type) {
                SportType.TENNIS -> if (user.sportProfile().isPlayTennis()) {
                    result.add(user)
                }
                SportType.PADEL -> if (user.sportProfile().isPlayPadel()) {
                    result.add(user)
                }
                else -> Unit
            }
        }
        return result.toSet()
    }
}
