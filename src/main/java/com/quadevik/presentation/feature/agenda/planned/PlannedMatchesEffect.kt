/*
 * One-shot UI commands the view model emits for the fragment. The fragment maps each one in
 * onViewCreated to a toast, a dialog or navigation through presentationService.
 */
package com.quadevik.presentation.feature.agenda.planned

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch

sealed class PlannedMatchesEffect {
    data class ShowToast(val message: String) : PlannedMatchesEffect()
    data class ShowDialog(val message: String) : PlannedMatchesEffect()
    /**
     * Carries the match so that the confirm button can hand the same instance back as
     * OnMatchCancelConfirmed.
     */
    data class ShowMatchCancelDialog(val match: OpenMatch) : PlannedMatchesEffect()
    /**
     * The objects carry no data: the dialogs they open are built with newInstance() and no
     * arguments.
     */
    object ShowAddScoreDialog : PlannedMatchesEffect()
    object ShowChangeDateDialog : PlannedMatchesEffect()
    object ShowMatchInfo : PlannedMatchesEffect()
    object ShowNewMatch : PlannedMatchesEffect()
    object ShowUserDialog : PlannedMatchesEffect()
    data class ShowMatchChat(val matchId: MatchId) : PlannedMatchesEffect()
    data class ShowMatchLeague(val leagueId: LeagueId) : PlannedMatchesEffect()
}
