/*
 * Fields the fragment reads to render an invite state: list items, empty flag and next-button
 * label.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

import com.quadevik.presentation.invitations.status.MatchInviteItem

interface InviteStateInfo {
    val items: List<MatchInviteItem>
    val showEmptyStateView: Boolean
    val nextButtonText: String
}
