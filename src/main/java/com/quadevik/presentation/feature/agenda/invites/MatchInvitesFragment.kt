/*
 * Hosts the match invites list. It forwards each AgendaMatchesView callback to
 * MatchInvitesViewModel as a MatchInvitesAction, renders every state the view model publishes, and
 * turns each MatchInvitesEffect into a toast, a dialog or a screen opened through
 * presentationService. In onViewCreated the view callback is set and both observers are attached
 * before LoadInvites is dispatched, so state and effects from the first load already have an
 * observer.
 */
package com.quadevik.presentation.feature.agenda.invites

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
import com.quadevik.presentation.feature.agenda.AgendaMatchesView.AgendaMatchesViewCallback
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchInvitesFragment : AgendaBaseFragment(), AgendaMatchesViewCallback {

    /**
     * Resolved by Koin and scoped to this fragment, so the view model and its state outlive
     * configuration changes but not the fragment itself.
     */
    private val viewModel: MatchInvitesViewModel by viewModel()

    override fun onRetry() {
        viewModel.dispatchAction(MatchInvitesAction.OnRetryClick)
    }

    override fun onRefresh() {
        viewModel.dispatchAction(MatchInvitesAction.OnRefresh)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agenda_invites, container, false)
    }

    override fun onMatchAcceptClick(match: OpenMatch) {
        viewModel.dispatchAction(MatchInvitesAction.OnMatchAcceptClick(match))
    }

    override fun onMatchAddScoreClick(match: ScheduledMatch) {

    }

    override fun onMatchCancelClick(match: OpenMatch) {

    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {

    }

    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(MatchInvitesAction.OnChatWithOrganizerClick(match))
    }

    override fun onMatchClick(match: IMatch) {
        viewModel.dispatchAction(MatchInvitesAction.OnMatchClick(match))
    }

    override fun onMatchEditClick(match: OpenMatch) {
        // The invitee flag is set before dispatching, so it is already in place when any effect
        // produced by the edit action is handled.
        MatchDetailsActivityNew.setInvitee(true)
        viewModel.dispatchAction(MatchInvitesAction.OnMatchEditClick(match))
    }

    override fun onMatchLeagueClick(match: IMatch) {
        viewModel.dispatchAction(MatchInvitesAction.OnMatchLeagueClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatchAction(MatchInvitesAction.OnMatchPlayerClick(player))
    }

    override fun onMatchRejectClick(match: OpenMatch) {
        viewModel.dispatchAction(MatchInvitesAction.OnMatchRejectClick(match))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the view's callback, which is how the click overrides above
        // get called.
        view.findViewById<AgendaMatchesView>(R.id.matchesView).callback = this

        // The view is looked up again on each emission and given the whole state;
        // MatchInvitesViewState extends AgendaUiModel, which render accepts as its model.
        observe(viewModel.liveState) {
            view.findViewById<AgendaMatchesView>(R.id.matchesView).render(model = it)
        }

        // startCollectors is called again on every view creation, and its returned stream carries
        // the effects. Each effect is matched by type, and the activity-based cases do nothing
        // when activity is null because the fragment is detached.
        observe(viewModel.startCollectors()) {
            if (it is MatchInvitesEffect.ShowToast) context?.showToastText(it.message)
            else if (it is MatchInvitesEffect.ShowMatchInfo) showDialog(MatchInfoDialog.newInstance())
            else if (it is MatchInvitesEffect.ShowChatWithOrganizer) activity?.let { context -> presentationService.openChatWithUser(context, it.userId) }
            else if (it is MatchInvitesEffect.ShowMatchLeague) activity?.let { context -> presentationService.openLeague(context, it.leagueId) }
            else if (it is MatchInvitesEffect.ShowUserDialog) showDialog(UserDialog.newInstance())
            else if (it is MatchInvitesEffect.ShowMatchActions) activity?.let { context -> presentationService.openMatchDetails(context) }
            else if (it is MatchInvitesEffect.ShowMatchSettings) activity?.let { context -> presentationService.openCreateMatch(context) }
        }

        // This runs on every view creation, so a view rebuilt from the back stack reloads the
        // invites.
        viewModel.dispatchAction(MatchInvitesAction.LoadInvites)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance() = MatchInvitesFragment()
    }
}
