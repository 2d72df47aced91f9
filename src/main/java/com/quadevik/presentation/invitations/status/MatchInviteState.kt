/*
 * Invite states that set a row's click behavior and status badge.
 */
package com.quadevik.presentation.invitations.status

enum class MatchInviteState {

    NONE,
    SELECTED,
    ACCEPTED,
    REJECTED,
    PENDING
}
