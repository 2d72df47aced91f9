/*
 * One-shot events the partner confirmation view model sends to its screen: joined or waiting-list
 * outcomes, a payment checkout, and dialog or toast messages for failures.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.user.IUser

sealed class LeaguePartnerConfirmEffect {
    data class OnJoinedToLeague(val leagueId: LeagueId, val partner: IUser) :
        LeaguePartnerConfirmEffect()
    data class OnAddedToLeagueWaitingList(
        val leagueId: LeagueId,
        val partner: IUser,
        val message: String
    ) : LeaguePartnerConfirmEffect()

    data class ShowDialog(val title: String, val message: String) : LeaguePartnerConfirmEffect()
    data class ShowToast(val message: String) : LeaguePartnerConfirmEffect()
    /**
     * Sent when the join request answers with a checkout URL instead of a plain success.
     */
    data class OnJoinToPainLeague(val leagueId: LeagueId, val checkoutUrl: PaymentCheckoutUrl) :
        LeaguePartnerConfirmEffect()
}
