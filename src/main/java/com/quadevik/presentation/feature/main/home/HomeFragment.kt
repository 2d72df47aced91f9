/*
 * Hosts the home screen. It binds the view model's state to homeView and turns the view model's
 * one-shot effects into toasts, message dialogs, dialog fragments or screen changes through
 * presentationService. Clicks from homeView and from the dialogs reach this fragment through the
 * callback interfaces it implements, and it forwards most of them to the view model as HomeAction
 * values through dispatchAction. onViewCreated sets the callback and registers both observers
 * before it sends its first action. onResume then sends the refresh action again each time the
 * screen comes back to the foreground.
 */
package com.quadevik.presentation.feature.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.main.MainFragment
import com.quadevik.presentation.feature.match.addscore.AddScoreDialog
import com.quadevik.presentation.feature.match.changedate.ChangeDateDialog
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.fragment_main_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : MainFragment(),
    HomeView.HomeViewCallback,
    AddScoreDialog.OnDialogListener,
    ChangeDateDialog.OnDialogListener {

    /**
     * Builds the fragment with the given bundle as its arguments. A null bundle leaves the
     * fragment with no arguments.
     */
    companion object HomeFragmentFactory {

        fun newInstance(bundle: Bundle?): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Koin resolves the view model lazily on first access, scoped to this fragment, so it lasts
     * through configuration changes.
     */
    private val viewModel: HomeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_home, container, false)

    }

    override fun onResume() {
        super.onResume()
        domainService.logDebug("HOME", "RESUME")
        // Runs the same action as a manual refresh on every resume, so the data is reloaded
        // whenever the user returns to this screen.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set first so that any click from homeView has a receiver before any state is bound.
        homeView.callback = this

        // Every state emission rebinds the whole view from the full HomeState snapshot, not from a
        // diff.
        observe(viewModel.liveState) {
            homeView.bind(it)
        }

        // Effects are one-shot events, kept apart from the state, so a dialog or navigation is not
        // repeated when the state is re-delivered.
        observe(viewModel.startCollectors()) { d ->
            when (d) {
                is HomeEffect.ShowToast -> context?.showToastText(d.message)

                is HomeEffect.ShowDialog -> {
                    DialogHelper.showMessageDialog(context, "", d.message)
                }
                is HomeEffect.ShowMatchCancelDialog -> {
                    // Only the cancel button dispatches the confirmation, carrying the match from
                    // the effect. The close button has no listener and just dismisses the dialog.
                    DialogHelper.showTwoChoiceDialog(
                        context,
                        getString(R.string.title_match_cancel),
                        getString(R.string.info_match_confirm_cancel),
                        getString(R.string.action_match_cancel),
                        { _, _ ->
                            viewModel.dispatchAction(HomeAction.OnMatchCancelConfirmed(d.match))
                        },
                        getString(R.string.action_close),
                        null,
                        true)
                }
                is HomeEffect.HideDialog -> { activity?.let { presentationService.openCreateMatch(it) } }
                is HomeEffect.DismissDialog -> { activity?.let { presentationService.openAgendaPlanned(it) } }
                is HomeEffect.NavigateBack -> { activity?.let { presentationService.openAgendaInvites(it) } }
                is HomeEffect.NavigateToMatchEdit -> { activity?.let { presentationService.openMatchDetails(it) } }
                is HomeEffect.NavigateToHome -> { showDialog(AddScoreDialog.AddScoreScreen.newInstance()) }
                is HomeEffect.NavigateToProfile -> { showDialog(ChangeDateDialog.ChangeDateDialogFactory.newInstance()) }
                is HomeEffect.NavigateToFind -> { showDialog(UserDialog.UserDialogScreen.newInstance()) }
                is HomeEffect.NavigateToMatchChat -> { activity?.let { presentationService.openMatchChat(it, d.matchId) } }
                is HomeEffect.NavigateToLeagueDetails -> { activity?.let { presentationService.openLeague(it, d.leagueId) }}
            }
        }

        // Dispatched only after both observers are registered, so the state and effects it
        // produces reach the view.
        viewModel.dispatchAction(HomeAction.OnBackClick)
    }

    override fun onAgendaClicked() {
        viewModel.dispatchAction(HomeAction.OnCloseClick)
    }

    override fun onMatchClicked(match: IMatch) {
        viewModel.dispatchAction(HomeAction.OnMatchEditClick(match))
    }

    override fun onMatchSelected(match: IMatch) {
    }

    override fun onLeagueClicked(league: League) {
        viewModel.dispatchAction(HomeAction.OnLeagueClick(league))
    }

    override fun onRefresh() {

        viewModel.dispatchAction(HomeAction.OnCreateMatchClick)
    }

    override fun onSuggestedCityClicked() {
        activity?.let { presentationService.openLeagues(it) }
    }

    override fun onStartNewLeagueClicked() {
        // The submit button sends OnRetryClick to the view model. The cancel button has no
        // listener, so cancelling sends nothing.
        DialogHelper.showDialog(
            context,
            getString(R.string.title_league_create_request),
            getString(R.string.info_league_request_to_create),
            getString(R.string.action_submit),
            { _,_ ->
                viewModel.dispatchAction(HomeAction.OnRetryClick)
            },
            getString(R.string.action_cancel),
            null)
    }

    override fun onGameDateUpdated(match: IMatch) {
    }

    override fun onGameInvitesClicked() {
        domainService.logDebug(TAG, "OnAgendaInvitesClick  ... ")
        viewModel.dispatchAction(HomeAction.OnRefreshClick)
    }

    override fun onSuggestedClubClicked() {
        activity?.let { presentationService.openLeagues(it) }
    }

    override fun onLeaguesHeaderClicked() {
        activity?.let { presentationService.openLeagues(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
