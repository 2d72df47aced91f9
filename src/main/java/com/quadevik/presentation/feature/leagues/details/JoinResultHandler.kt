/*
 * Handles the outcome of joining a league, where Either.Error carries a payment checkout URL
 * rather than a failure and Either.Success carries the joined league. The error branch reloads the
 * current league by id and opens the checkout. The success branch stores the league, shows a join
 * message chosen by competition type and then refreshes the joined leagues through the handler's
 * use case.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.result.Either
import com.quadevik.presentation.R

class JoinResultHandler(
    private val handler: ActionHandler
) : (Either<PaymentCheckoutUrl, League>) -> Unit {
    override fun invoke(result: Either<PaymentCheckoutUrl, League>) {
        when (result) {
            // Payment is needed: reload the league and open the checkout
            is Either.Error -> {
                val league = handler.viewModel.state.league
                // With no league in state there is no id to reload, so only isLoading is cleared.
                // With a league, GetLeague is dispatched and isLoading is left untouched here.
                league?.let {
                    handler.viewModel.dispatchAction(
                        LeagueDetailsAction.GetLeague(
                            it.id
                        )
                    )
                } ?: run {
                    handler.viewModel.setState(
                        handler.viewModel.state.copy(
                            isLoading = false
                        )
                    )
                }

                handler.viewModel.logger.logDebug(handler.viewModel.tag, "joinToLeagueSinglesUseCase -> checkout url: ${result.error.value}")
                // The checkout effect is sent whether or not a reload was dispatched.
                handler.viewModel.sendEffect(
                    LeagueDetailsEffect.ShowPaymentCheckout(result.error)
                )
            }

            is Either.Success -> {
                val league = result.success

                // Here handleGetLeagueResult runs before setState, the reverse of the waiting-list
                // handlers.
                handler.viewModel.handleGetLeagueResult(league)

                handler.viewModel.setState(
                    handler.viewModel.state.copy(
                        isLoading = false,
                        league = league,
                    )
                )

                // Only LADDER gets the ladder text; BOX and any other competition type get the box
                // text.
                val message = if (league.competitionType == CompetitionType.LADDER) {
                    handler.viewModel.appContext.getString(R.string.info_league_joined_ladder)
                } else {
                    handler.viewModel.appContext.getString(R.string.info_league_joined_box)
                }

                handler.viewModel.sendEffect(
                    LeagueDetailsEffect.ShowJoinedToLeagueDialog(message)
                )
                handler.viewModel.executeUseCase(handler.getJoinedLeaguesUseCase, Unit)
            }
        }
    }
}
