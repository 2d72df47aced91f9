/*
 * One-shot results the view model emits for the fragment to act on: toasts, dialogs and
 * navigation. Only the toast, chat and league cases carry data, and the fragment opens the other
 * screens without arguments.
 */
package com.quadevik.presentation.feature.agenda.invites

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.UserId

sealed class MatchInvitesEffect {

    data class ShowToast(val message: String) : MatchInvitesEffect()

    object ShowMatchInfo : MatchInvitesEffect()

    data class ShowChatWithOrganizer(val userId: UserId) : MatchInvitesEffect()

    data class ShowMatchLeague(val leagueId: LeagueId) : MatchInvitesEffect()

    object ShowUserDialog : MatchInvitesEffect()

    object ShowMatchActions : MatchInvitesEffect()

    object ShowMatchSettings : MatchInvitesEffect()
}
