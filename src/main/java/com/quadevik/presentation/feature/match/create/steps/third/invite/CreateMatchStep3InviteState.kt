/*
 * Immutable UI state of the invite step; InviteStateInfo exposes the list items, empty-state flag
 * and next-button text that the fragment renders.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.invitations.status.MatchInviteItem

data class CreateMatchStep3InviteState(
    val isEditMode: Boolean = false,
    val isLoading: Boolean = false,
    override val showEmptyStateView: Boolean = false,
    val matchDraft: MatchDraft? = null,
    override val items: List<MatchInviteItem> = emptyList(),
    val invited: List<IUser> = emptyList(),
    override val nextButtonText: String = ""
) : InviteStateInfo
