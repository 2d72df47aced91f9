/*
 * Screen for planned matches, kept thin around PlannedMatchesViewModel. Clicks from
 * AgendaMatchesView reach this class as the callback and are forwarded as PlannedMatchesAction
 * values. Each liveState value is passed to matchesView.render. Values from startCollectors() are
 * turned into toasts, dialogs or screen changes. In onViewCreated, the callback and both observers
 * are wired before Load is dispatched, and the only way back from a dialog is the cancel
 * confirmation, which dispatches OnMatchCancelConfirmed.
 */
package com.quadevik.presentation.feature.agenda.planned

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.agenda.AgendaBaseFragment
import com.quadevik.presentation.feature.agenda.AgendaMatchesView
import com.quadevik.presentation.feature.match.addscore.AddScoreDialog
import com.quadevik.presentation.feature.match.changedate.ChangeDateDialog
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.fragment_agenda_planned.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the AddScoreDialog and ChangeDateDialog listener interfaces. It shows those dialogs
 * by passing itself to showDialog.
 */
class PlannedMatchesFragment :
    AgendaBaseFragment(),
    AgendaMatchesView.AgendaMatchesViewCallback,
    AddScoreDialog.OnDialogListener,
    ChangeDateDialog.OnDialogListener {

    companion object {
        fun newInstance(): PlannedMatchesFragment {
            return PlannedMatchesFragment()
        }
    }

    /**
     * Koin's viewModel() delegate resolves the instance lazily on first access and keeps it in
     * this fragment's ViewModelStore. The same instance therefore survives view recreation and
     * configuration changes.
     */
    private val viewModel: PlannedMatchesViewModel by viewModel()

    // ui
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_agenda_planned, container, false)
    }

    // agenda + call back
    override fun onRefresh() {
        // Sends Refresh rather than Load, so the view model can tell a user refresh apart from the
        // initial load.
        viewModel.dispatchAction(PlannedMatchesAction.Refresh)
    }

    override fun onRetry() { }

    override fun onMatchAcceptClick(match: OpenMatch) { }

    /**
     * Add-score and change-date accept only a ScheduledMatch, while cancel and edit take an
     * OpenMatch. The list view decides which type each callback receives.
     */
    override fun onMatchAddScoreClick(match: ScheduledMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchAddScoreClick(match))
    }

    override fun onMatchCancelClick(match: OpenMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchCancelClick(match))
    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchChangeDateClick(match))
    }

    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchChatClick(match))
    }

    override fun onMatchClick(match: IMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchClick(match))
    }

    override fun onMatchEditClick(match: OpenMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchEditClick(match))
    }

    override fun onMatchLeagueClick(match: IMatch) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchLeagueClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatchAction(PlannedMatchesAction.OnMatchPlayerClick(player))
    }

    override fun onMatchRejectClick(match: OpenMatch) { }

    override fun onGameDateUpdated(match: IMatch) { }

    // lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // matchesView is the synthetic reference into fragment_agenda_planned. Setting its
        // callback routes every list click to the overrides above.
        matchesView.callback = this
        observe(viewModel.liveState) { uiModel ->
            matchesView.render(uiModel)
        }
        // startCollectors() is called anew on each onViewCreated, and the result it returns is
        // what gets observed for effects.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is PlannedMatchesEffect.ShowToast -> context?.let { showToastText(it, effect.message) }
                is PlannedMatchesEffect.ShowDialog -> DialogHelper.showMessageDialog(
                    context,
                    "",
                    effect.message
                )
                is PlannedMatchesEffect.ShowMatchInfo ->
                    showDialog(this, MatchInfoDialog.newInstance())
                is PlannedMatchesEffect.ShowMatchCancelDialog -> DialogHelper.showTwoChoiceDialog(
                    context,
                    getString(R.string.title_match_cancel),
                    getString(R.string.info_match_confirm_cancel),
                    getString(R.string.action_match_cancel),
                    { _, _ ->
                        viewModel.dispatchAction(PlannedMatchesAction.OnMatchCancelConfirmed(effect.match))
                    },
                    getString(R.string.action_close),
                    null,
                    true
                )
                is PlannedMatchesEffect.ShowAddScoreDialog -> showDialog(this, AddScoreDialog.newInstance())
                is PlannedMatchesEffect.ShowChangeDateDialog ->
                    showDialog(this, ChangeDateDialog.newInstance())
                is PlannedMatchesEffect.ShowNewMatch -> activity?.let { presentationService.openMatchDetails(it) }
                is PlannedMatchesEffect.ShowMatchChat -> activity?.let {
                    presentationService.openMatchChat(
                        it,
                        effect.matchId
                    )
                }
                is PlannedMatchesEffect.ShowMatchLeague -> activity?.let {
                    presentationService.openLeague(it, effect.leagueId)
                }
                is PlannedMatchesEffect.ShowUserDialog -> showDialog(this, UserDialog.newInstance())
            }
        }

        // Dispatched after the callback and observers are registered. Because it sits in
        // onViewCreated, Load is sent again whenever the view is recreated, such as on return from
        // the back stack.
        viewModel.dispatchAction(PlannedMatchesAction.Load)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // AddScore + ChangeDate
    fun onAddScoreCancelled() { }

    override fun onMatchSelected(match: IMatch) { }

}
