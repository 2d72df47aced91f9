/*
 * Describes a closed set of UI actions for a league details screen (toasts, dialogs, join and
 * waiting-list screens, payment checkout and navigation), where each variant carries only the data
 * that action needs.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.feature.leagues.join.JoinMode

/**
 * Because the class is sealed, every subclass is declared here, so a when over an effect can cover
 * all variants without an else branch; adding a variant makes such exhaustive whens fail to
 * compile.
 */
sealed class LeagueDetailsEffect {

	data class ShowToast(val message: String) : LeagueDetailsEffect()

	data class ShowDialog(val title: String, val message: String) : LeagueDetailsEffect()

	data class ShowJoinToLeagueFailureDialog(val infoText: String) : LeagueDetailsEffect()

	data class ShowSetupSportRatingDialog(val leagueName: String, val infoText: String) : LeagueDetailsEffect()

	data class ShowJoinLeagueSinglesDialog(val league: League) : LeagueDetailsEffect()

	data class ShowJoinLeagueDoublesScreen(val league: League) : LeagueDetailsEffect()

	data class ShowJoinLadderWaitingListDialog(val league: League) : LeagueDetailsEffect()

	data class ShowAddToWaitingListDoublesScreen(
		val league: League,
		val joinMode: JoinMode,
	) : LeagueDetailsEffect()

	data class ShowJoinedToLeagueDialog(val message: String) : LeagueDetailsEffect()

	data class ShowPaymentCheckout(
		val checkoutUrl: PaymentCheckoutUrl,
	) : LeagueDetailsEffect()

	data class ShowWithdrawConfirmDialog(val league: League) : LeagueDetailsEffect()

	/**
	 * Standings and results carry the same league and box pair, so only the variant type decides
	 * the destination.
	 */
	data class NavigateToLeagueStandings(val league: League, val box: Box) : LeagueDetailsEffect()

	data class NavigateToLeagueResults(val league: League, val box: Box) : LeagueDetailsEffect()

	data class NavigateToTeamProfile(val team: Team) : LeagueDetailsEffect()
}
