/*
 * Shows a single match in a bottom sheet, with a loading indicator, a not-found message and an
 * optional action button that leads to the agenda. onAttach picks the callback receiver.
 * onViewCreated wires the views, starts observing the view model's state and one-shot effects,
 * then sends GetMatchById if a match id argument was given, or RestoreMatch if not. State updates
 * redraw the sheet. Effects show a toast, open a profile or league through presentationService, or
 * ask the listener to switch agenda tab and then close the sheet. Of the adapter's callbacks, only
 * league and player clicks reach the view model.
 */
package com.quadevik.presentation.feature.match.info

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.core.adapters.MatchAdapter
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.support.ViewUtils
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.dialog_match_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchInfoDialog : BaseBottomSheetFragment(), MatchAdapter.MatchListener {

    private val viewModel by viewModel<MatchInfoViewModel>()

    /**
     * Holds at most the one match given by setMatchItem; the dialog fills it only from the
     * observed state.
     */
    private var adapter = MatchItemAdapter()

    private var listener: OnDialogListener? = null

    /**
     * The host context is checked first, so an activity that implements OnDialogListener wins over
     * a target fragment. If neither implements it, the dialog throws here, so every host must
     * provide the callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            context is OnDialogListener -> listener = context
            targetFragment != null && targetFragment is OnDialogListener -> listener = targetFragment as OnDialogListener
            else -> throw RuntimeException(context.toString() + " must implement MatchInfoDialog.OnDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_match_info, container, false)
    }

    /**
     * Once detached, listener?.openAgendaPage does nothing, and navigation effects then only
     * dismiss the sheet.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Makes outside taps follow the same rule as back presses. While dialog is still null, only
     * the fragment flag changes.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCancelable(true)

        context?.let { ViewUtils.setElevationInUnit(it, 2, actionBtn) }

        closeIv.setOnClickListener { dismiss() }

        actionBtn.setOnClickListener { viewModel.dispatch(MatchInfoAction.OnAgendaClick) }

        adapter.setListener(this)

        matchRecyclerView.adapter = this@MatchInfoDialog.adapter
        matchRecyclerView.layoutManager = LinearLayoutManager(context)
        // dp sizes are turned into pixels. If the fragment has no context, each one falls back to
        // 0 px.
        val top = context?.let { dpToPx(it, 8) } ?: 0
        val vertical = context?.let { dpToPx(it, 8) } ?: 0
        val horizontal = context?.let { dpToPx(it, 16) } ?: 0
        matchRecyclerView.addItemDecoration(EdgeSpacingDecoration(0, top, vertical, vertical, horizontal, horizontal))

        // Redraws the sheet from each state. Loading and the not-found message follow their flags,
        // and buttonsLayout shows only while actionLabel is non-null.
        observe(viewModel.liveState) {
            loadingWidget.applyLoading(it.isLoading)
            // Null isFailed hides the message, the same as false.
            notFoundTv.visibility = if (it.isFailed == true) View.VISIBLE else View.GONE
            // A null matchItem is skipped, so the adapter keeps the last match it showed.
            it.matchItem?.let { adapter.setMatchItem(it) }
            actionBtn.text = it.actionLabel
            if (it.actionLabel != null)
                buttonsLayout.visible()
            else
                buttonsLayout.gone()
        }

        // Effects come one at a time. Navigation to another screen needs a live activity, and a
        // toast needs a context; otherwise the effect is dropped.
        observe(viewModel.effects) {
            when (it) {
                is MatchInfoEffect.ShowToast -> context?.let { context -> showToastText(context, it.message) }
                is MatchInfoEffect.NavigatorToUserProfile -> activity?.let { activity -> presentationService.openUserProfile(activity, it.user.id()) }
                is MatchInfoEffect.NavigatorToLeagueDetails -> activity?.let { activity -> presentationService.openLeague(activity, it.leagueId) }
                is MatchInfoEffect.NavigateToPlanned -> {
                    // The listener opens the matching agenda tab first, and then the sheet closes
                    // itself.
                    listener?.openAgendaPage(AgendaTab.PLANNED)
                    dismiss()
                }
                is MatchInfoEffect.NavigateToInvites -> {
                    listener?.openAgendaPage(AgendaTab.INVITES)
                    dismiss()
                }
            }
        }

        val args = arguments
        // With an id argument, the match is loaded by id. A dialog built by newInstance() has no
        // arguments, so the view model is asked to restore its current match instead.
        if (args != null && args.containsKey(BUNDLE_KEY_MATCH_ID)) {
            val matchId = MatchId(args.getInt(BUNDLE_KEY_MATCH_ID, -1))
            viewModel.dispatch(MatchInfoAction.GetMatchById(matchId))
        } else {
            viewModel.dispatch(MatchInfoAction.RestoreMatch)
        }
    }

    /**
     * The MatchListener callbacks left empty here do nothing in this dialog.
     */
    override fun onMatchClick(match: IMatch) {}

    override fun onMatchLeagueClick(match: IMatch) {
        viewModel.dispatch(MatchInfoAction.OnMatchLeagueClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatch(MatchInfoAction.OnMatchPlayerClick(player))
    }

    override fun onMatchTeamClick(team: Team) {}

    override fun onMatchChatClick(match: IMatch) {}

    override fun onMatchResultClick(match: ClosedMatch) {}

    override fun onMatchChangeDateClick(match: ScheduledMatch) {}

    override fun onMatchAddScoreClick(match: ScheduledMatch) {}

    override fun onMatchAcceptClick(match: OpenMatch) {}

    override fun onMatchRejectClick(match: OpenMatch) {}

    override fun onMatchEditClick(match: OpenMatch) {}

    override fun onMatchCancelClick(match: OpenMatch) {}

    /**
     * The receiver that onAttach found. It lets the dialog ask its host to show a given agenda
     * tab.
     */
    interface OnDialogListener {
        fun openAgendaPage(page: AgendaTab)
    }

    companion object {
        private val TAG = MatchInfoDialog::class.java.simpleName

        private const val BUNDLE_KEY_MATCH_ID = "com.quadevik.scala.ARGS_MATCH_ID"

        fun newInstance(): MatchInfoDialog {
            return MatchInfoDialog()
        }

        /**
         * Stores the id's int value under BUNDLE_KEY_MATCH_ID; onViewCreated reads it back to
         * rebuild the MatchId.
         */
        fun newInstance(matchId: MatchId): MatchInfoDialog {
            val fragment = MatchInfoDialog()
            val args = Bundle()
            args.putInt(BUNDLE_KEY_MATCH_ID, matchId.value)
            fragment.arguments = args
            return fragment
        }
    }

}
