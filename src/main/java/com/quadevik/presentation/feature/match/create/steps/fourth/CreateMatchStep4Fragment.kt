/*
 * Shows the fourth step of match creation as a read-only summary of the current draft, and sends
 * button clicks and player taps to the view model as actions. Each state update drives the host's
 * loading indicator and redraws the summary. One-off effects become toasts, a dialog or calls to
 * the host's OnFragmentListener for navigation and the finished match. The host must implement
 * that listener, which is checked at attach. LoadDraft is sent once per view creation, while
 * InitScreen is sent on every onStart.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.invitations.status.PlayerItem
import com.quadevik.presentation.invitations.status.PlayerItemState
import com.quadevik.presentation.invitations.status.PlayerListAdapter2
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.fragment_create_match_step_4.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchStep4Fragment : ClearableFragment(), PlayerListAdapter2.OnPlayerClickListener {

    private val viewModel: CreateMatchStep4ViewModel by viewModel()
    private var listener: OnFragmentListener? = null
    private lateinit var playersAdapter: PlayerListAdapter2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnFragmentListener crashes here at attach, rather than
        // later losing navigation callbacks without notice.
        listener = context as? OnFragmentListener
            ?: throw RuntimeException("$context must implement CreateMatchStep4Fragment.OnFragmentListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_create_match_step_4, container, false)

    override fun onDetach() {
        super.onDetach()
        // Once cleared, the safe calls below drop effects that arrive after detach instead of
        // sending them to the old host.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every return to the foreground, not just the first show. Because
        // onViewCreated runs first, LoadDraft is sent before InitScreen on first display.
        viewModel.dispatchAction(CreateMatchStep4Action.InitScreen)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view, and taps come back through onPlayerClick below.
        playersAdapter = PlayerListAdapter2().apply {
            this.listener = this@CreateMatchStep4Fragment
        }
        playersRv.adapter = playersAdapter
        // Four players per row.
        val layoutManager = GridLayoutManager(context, 4)
        playersRv.layoutManager = layoutManager
        // 2dp converted to pixels, or 0 when the fragment has no context.
        val spacing = context?.dpToPx(2) ?: 0
        playersRv.addItemDecoration(
            EdgeSpacingDecoration(0, 0, spacing, spacing, spacing, spacing)
        )

        updateGameBtn.setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep4Action.NextClick)
        }
        updateGameFilterBtn.setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep4Action.PreviousClick)
        }
        updateGameInviteBtn.setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep4Action.SkipClick)
        }
        createGameBtn.setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep4Action.CreateClick)
        }

        // Each state emission toggles the host's loading indicator and redraws the whole summary
        // from the draft.
        observe(this, viewModel.liveState) { state ->
            listener?.setLoading(state.isLoading)
            renderDraft(state.matchDraft)
        }
        // Effects are dropped when the listener is null, and the toast is skipped when there is no
        // context.
        observe(this, viewModel.effects) { effect ->
            when (effect) {
                is CreateMatchStep4Effect.ShowToast -> context?.let { ctx ->
                    showToastText(ctx, effect.message)
                }
                is CreateMatchStep4Effect.SetStepTitle -> listener?.showError(effect.title)
                is CreateMatchStep4Effect.NavigateNext -> listener?.openGameEditor()
                is CreateMatchStep4Effect.NavigatePrevious -> listener?.openFilterScreen()
                is CreateMatchStep4Effect.NavigateSkip -> listener?.openInviteScreen()
                is CreateMatchStep4Effect.ShowUserProfile -> showDialog(this, UserDialog.newInstance())
                is CreateMatchStep4Effect.MatchCreated -> listener?.onMatchUpdated(effect.match, effect.isShareDeepLinkOption)
            }
        }

        // Asks for the draft once per view creation; when it arrives through liveState,
        // renderDraft fills the views.
        viewModel.dispatchAction(CreateMatchStep4Action.LoadDraft)
    }

    private fun renderDraft(draft: MatchDraft?) {
        // Until a draft arrives, the views keep whatever they showed before.
        draft ?: return

        // Any sport other than PADEL gets the tennis icon.
        if (draft.sportType == SportType.PADEL) {
            gameTypeUsw.setIcon(R.drawable.ic_paddle)
        } else {
            gameTypeUsw.setIcon(R.drawable.ic_tennis)
        }
        gameTypeUsw.setData(
            context?.let { TypeLabels.matchTypeLabel(it, draft.sportType, draft.matchType) }
        )
        // The day label and the start and end times are combined into a single string resource.
        gameDateUsw.setData(
            getString(
                R.string.placeholder_date_time_with_time_divider,
                DateTimeHelper.formatDayLabelWithPattern(
                    draft.date,
                    false,
                    false
                ),
                draft.timeStart,
                draft.timeEnd
            )
        )

        // At most one card is shown. OPEN shows the filter card, CLOSED shows the invited players,
        // and any other type hides both.
        when (draft.inviteeType) {
            MatchInviteeType.OPEN -> {
                // If playersFilter is null, the card is still shown but its fields keep their
                // earlier values. Rankings are cut to Int, so 3.7 and 5.2 show as 3 and 5, and a
                // missing bound is passed to the format as null.
                draft.playersFilter?.let { filter ->
                    ratingRangeUsw.setData(
                        context?.getString(
                            R.string.placeholder_digit_with_horizontal_divider,
                            filter.minRanking?.value?.toInt(),
                            filter.maxRanking?.value?.toInt()
                        )
                    )
                    // A missing club, city or gender falls back to the "all" or "any" label.
                    clubUsw.setData(filter.club?.name ?: getString(R.string.label_clubs_all))
                    cityUsw.setData(filter.city?.name ?: getString(R.string.label_cities_all))
                    genderUsw.setData(filter.gender?.value() ?: getString(R.string.label_any))
                }
                gameFilterCard.visible()
                gameInvitesCard.gone()
            }
            MatchInviteeType.CLOSED -> {
                // Each invited user becomes an item in state NONE, and a null list empties the
                // grid.
                playersAdapter.setData(
                    draft.inviteUsers?.map { PlayerItem(PlayerItemState.NONE, it) } ?: emptyList()
                )
                gameInvitesCard.visible()
                gameFilterCard.gone()
            }
            else -> {
                gameFilterCard.gone()
                gameInvitesCard.gone()
            }
        }
    }

    /**
     * Sends only the tapped item to the view model, which decides what happens next.
     */
    override fun onPlayerClick(playerItem: PlayerItem, position: Int) {
        viewModel.dispatchAction(CreateMatchStep4Action.OnPlayerItemClick(playerItem))
    }

    /**
     * The host side of this step: the loading indicator, messages, moving to the editor, filter or
     * invite screens, and handing back the finished match along with whether to offer the
     * deep-link share option.
     */
    interface OnFragmentListener {
        fun setLoading(isLoading: Boolean)
        fun showError(error: String)
        fun openGameEditor()
        fun openFilterScreen()
        fun openInviteScreen()
        fun onMatchUpdated(match: IMatch, shareDeepLinkOption: Boolean)
    }

    companion object {
        fun newInstance() = CreateMatchStep4Fragment()
    }
}
