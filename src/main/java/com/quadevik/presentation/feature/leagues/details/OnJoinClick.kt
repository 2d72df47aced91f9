/*
 * Routes a join click by league type. Doubles leagues open the doubles join screen, and singles
 * leagues open the singles join dialog.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType

class OnJoinClick(
    private val league: League,
    private val handler: ActionHandler
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        handler.viewModel.logger.logDebug(handler.viewModel.tag, "OnJoinClick -> league.leagueType: ${league.leagueType}")
        // Any other league type passes both checks and sends no effect at all.
        if (league.leagueType == LeagueType.DOUBLES) {
            handler.viewModel.sendEffect(
                LeagueDetailsEffect.ShowJoinLeagueDoublesScreen(league)
            )
        } else if (league.leagueType == LeagueType.SINGLES) {
            handler.viewModel.sendEffect(
                LeagueDetailsEffect.ShowJoinLeagueSinglesDialog(league)
            )
        }
    }
}
