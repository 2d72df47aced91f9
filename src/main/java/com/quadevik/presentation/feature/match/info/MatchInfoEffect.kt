/*
 * Lists the one-time events the dialog reacts to: a toast message, opening a user profile or
 * league, or going to the invites or planned agenda tab.
 */
package com.quadevik.presentation.feature.match.info

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.IUser

sealed class MatchInfoEffect {
    object NavigateToInvites : MatchInfoEffect()
    object NavigateToPlanned : MatchInfoEffect()
    data class NavigatorToUserProfile(val user: IUser) : MatchInfoEffect()
    data class NavigatorToLeagueDetails(val leagueId: LeagueId) : MatchInfoEffect()
    data class ShowToast(val message: String) : MatchInfoEffect()
}
