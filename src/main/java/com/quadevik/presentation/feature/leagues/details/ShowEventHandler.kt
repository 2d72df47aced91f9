/*
 * Sends a NavigateToTeamProfile effect for the team of an OnTeamProfile action; any other action
 * type fails the cast.
 */
package com.quadevik.presentation.feature.leagues.details

class ShowEventHandler(
    private val handler: ActionHandler,
    private val action: LeagueDetailsAction
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val onTeam = action as LeagueDetailsAction.OnTeamProfile
        handler.viewModel.sendEffect(
            LeagueDetailsEffect.NavigateToTeamProfile(
                onTeam.team
            )
        )
    }
}
