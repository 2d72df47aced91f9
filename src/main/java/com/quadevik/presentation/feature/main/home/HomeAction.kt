/*
 * Defines the closed set of home screen user inputs: singleton objects for taps that need no
 * argument, and data classes carrying the league, match or player the tap concerns, compared by
 * value.
 */
package com.quadevik.presentation.feature.main.home

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.players.IPlayer

sealed class HomeAction {
    object OnRefreshClick : HomeAction()

    object OnSettingsClick : HomeAction()

    object OnCloseClick : HomeAction()

    object OnRetryClick : HomeAction()

    object OnCreateMatchClick : HomeAction()

    data class OnLeagueClick(val league: League) : HomeAction()

    /**
     * Cancel click accepts any IMatch, while the confirmation below requires an OpenMatch, the
     * type HomeEffect.ShowMatchCancelDialog carries.
     */
    data class OnMatchCancelClick(val match: IMatch) : HomeAction()

    data class OnMatchCancelConfirmed(val match: OpenMatch) : HomeAction()

    data class OnMatchAddScoreClick(val match: IMatch) : HomeAction()

    data class OnMatchChangeDateClick(val match: IMatch) : HomeAction()

    data class OnMatchChatClick(val match: IMatch) : HomeAction()

    data class OnMatchEditClick(val match: IMatch) : HomeAction()

    data class OnMatchLeagueClick(val match: IMatch) : HomeAction()

    /**
     * Carries an IPlayer rather than the match.
     */
    data class OnMatchPlayerClick(val player: IPlayer) : HomeAction()

    object OnBackClick : HomeAction()
}
