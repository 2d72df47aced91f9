/*
 * Turns each league details action into a view model call. Most branches run a use case through
 * viewModel.executeUseCase, and a few only emit an effect. Several branches first copy
 * viewModel.state with isLoading set to true. Callback objects such as JoinResultHandler receive
 * this handler, so their results come back through it. Branches that read viewModel.state.league
 * do nothing until a league is loaded, while the others take the league from the action itself.
 * Because the class is a (LeagueDetailsAction) -> Unit, calling it as a function runs
 * handleAction.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.interactors.holder.HoldLeagueBoxUseCase
import com.quadevik.domain.interactors.holder.HoldTeamUseCase
import com.quadevik.domain.interactors.holder.LeagueBoxHoldParams
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListParams
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueParams
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueUseCase
import com.quadevik.domain.league.usecase.GetLeagueByIdParams
import com.quadevik.domain.league.usecase.GetLeagueDetailsUseCase
import com.quadevik.domain.league.usecase.JoinLeagueUseCase
import com.quadevik.domain.league.usecase.JoinLeagueWithPaymentUseCase
import com.quadevik.domain.league.usecase.JoinToLeagueSinglesParams
import com.quadevik.domain.league.usecase.ValidateAddToLeagueWaitingListParams
import com.quadevik.domain.league.usecase.ValidateAddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ValidateJoinToLeagueParams
import com.quadevik.domain.league.usecase.ValidateJoinToLeagueUseCase
import com.quadevik.domain.league.usecase.WithdrawFromLeagueParams
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.GetLeague
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnAddToLadderWaitingListClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnChangeOpponentCountClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnJoinToLeagueSinglesClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnLeagueCycleClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnLeagueInfoClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnLeagueRulesClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnResultsClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnShowMoreClick
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OnTeamProfile
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.OpenLeagueInfo
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsAction.RefreshLeague
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsEffect.NavigateToLeagueResults
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsEffect.ShowWithdrawConfirmDialog

// Routes each league details action to its use case or effect.
class ActionHandler(
    val viewModel: LeagueDetailsViewModel,
    private val joinLeagueUseCase: JoinLeagueUseCase,
    val getJoinedLeaguesUseCase: GetJoinedLeaguesUseCase,
    private val validateJoinToLeagueUseCase: ValidateJoinToLeagueUseCase,
    private val joinLeagueWithPaymentUseCase: JoinLeagueWithPaymentUseCase,
    private val getLeagueDetailsUseCase: GetLeagueDetailsUseCase,
    private val validateAddToLeagueWaitingListUseCase: ValidateAddToLeagueWaitingListUseCase,
    val addToLeagueWaitingListUseCase: AddToLeagueWaitingListUseCase,
    private val holdLeagueBoxUseCase: HoldLeagueBoxUseCase,
    private val changeOpponentLeagueUseCase: ChangeOpponentLeagueUseCase,
    private val holdTeamUseCase: HoldTeamUseCase
) : (LeagueDetailsAction) -> Unit {

    /**
     * Each of the twelve LeagueDetailsAction subclasses has a branch here, so a new subclass needs
     * a matching branch.
     */
    fun handleAction(action: LeagueDetailsAction) {
        when (action) {
            is GetLeague -> {
                // The loading flag is raised before the use case starts, and this branch does not
                // clear it itself.
                viewModel.state = viewModel.state.copy(isLoading = true)
                // Only an onSuccess callback is given here, with no failure callback, unlike the
                // join-with-payment branch.
                viewModel.executeUseCase(
                    useCase = joinLeagueUseCase,
                    params = GetLeagueByIdParams(action.leagueId),
                    onSuccess = LeagueResultReference(viewModel)
                )
            }

            is RefreshLeague -> {
                viewModel.logger.logDebug(viewModel.TAG, "LeagueDetailsAction.RefreshLeague...")
                // Refresh goes back through the view model as a GetLeague action with the loaded
                // league's id, which reuses that branch's loading flag and fetch. With no league
                // loaded, only the joined-leagues use case below runs.
                viewModel.state.league?.let { viewModel.dispatchAction(GetLeague(it.id)) }
                // Runs with Unit params and no callbacks, so its outcome is not handled in this
                // class.
                viewModel.executeUseCase(getJoinedLeaguesUseCase, Unit)
            }

            is OpenLeagueInfo -> {
                // With no league in state this action does nothing. The league checked here, not
                // one from the action, is what gets validated.
                viewModel.state.league?.let {
                    viewModel.executeUseCase(
                        validateJoinToLeagueUseCase,
                        ValidateJoinToLeagueParams(it),
                        OnJoinClick(it, this)
                    )
                }
            }

            is OnJoinToLeagueSinglesClick -> {
                // The league comes from the action rather than from state, so this branch runs
                // even before state holds a league.
                viewModel.state = viewModel.state.copy(isLoading = true)
                // This is the only branch here that passes a failure callback, and both
                // JoinResultHandler and FailureHandler get this handler.
                viewModel.executeUseCase(
                    joinLeagueWithPaymentUseCase,
                    JoinToLeagueSinglesParams(action.league.id),
                    JoinResultHandler(this),
                    FailureHandler(this)
                )
            }

            is OnLeagueInfoClick ->
                viewModel.state.league?.let {
                    // No use case runs here; the screen is asked to show a confirmation dialog for
                    // the loaded league.
                    viewModel.emitEffect(ShowWithdrawConfirmDialog(it))
                }

            is OnLeagueRulesClick ->
                viewModel.state.league?.let {
                    viewModel.state = viewModel.state.copy(isLoading = true)
                    // Runs getLeagueDetailsUseCase with WithdrawFromLeagueParams built from the
                    // loaded league's id, and hands the outcome to WithdrawnLeagueHandler.
                    viewModel.executeUseCase(
                        getLeagueDetailsUseCase,
                        WithdrawFromLeagueParams(it.id),
                        WithdrawnLeagueHandler(this)
                    )
                }

            is OnLeagueCycleClick ->
                viewModel.state.league?.let {
                    // Validation runs first, and OnAddToWaitingListClick gets the league and this
                    // handler to act on the result.
                    viewModel.executeUseCase(
                        validateAddToLeagueWaitingListUseCase,
                        ValidateAddToLeagueWaitingListParams(it),
                        OnAddToWaitingListClick(it, this)
                    )
                }

            is OnAddToLadderWaitingListClick ->
                viewModel.state.league?.let {
                    viewModel.state = viewModel.state.copy(isLoading = true)
                    // The league used here is the one in state. If none is loaded, the action is
                    // dropped and the loading flag stays as it was.
                    viewModel.executeUseCase(
                        addToLeagueWaitingListUseCase,
                        AddToLeagueWaitingListParams(it.id),
                        WaitingListJoinedHandler(it, this)
                    )
                }

            is OnShowMoreClick ->
                viewModel.executeUseCase(
                    holdLeagueBoxUseCase,
                    LeagueBoxHoldParams(action.league, action.box),
                    ForwardActionHandler(this, action)
                )

            is OnResultsClick ->
                viewModel.emitEffect(
                    NavigateToLeagueResults(
                        action.league,
                        action.box
                    )
                )

            is OnChangeOpponentCountClick ->
                viewModel.executeUseCase(
                    changeOpponentLeagueUseCase,
                    ChangeOpponentLeagueParams(action.league.id.value, action.count)
                )

            is OnTeamProfile ->
                viewModel.executeUseCase(
                    holdTeamUseCase,
                    action.team,
                    ShowEventHandler(this, action)
                )
        }
    }

    /**
     * Lets the handler be passed wherever a (LeagueDetailsAction) -> Unit is expected, and each
     * call goes straight to handleAction.
     */
    override fun invoke(action: LeagueDetailsAction) {
        handleAction(action)
    }

}
