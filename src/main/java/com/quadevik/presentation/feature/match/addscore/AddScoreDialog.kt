/*
 * Bottom sheet that forwards each user input to AddScoreViewModel as an action and redraws from
 * its state and effects. Views are wired in onViewCreated, then state observation starts and
 * Dismiss is dispatched to load data. Partner radio buttons are rebuilt only when the list of
 * other players changes. A scored-match effect is passed to the host listener before the dialog
 * closes.
 */
package com.quadevik.presentation.feature.match.addscore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.match.MatchScoreWidget
import kotlinx.android.synthetic.main.dialog_add_score.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog for entering the score of the held match: partner, set scores, friendly flag and winner.
 */
class AddScoreDialog : BaseBottomSheetFragment() {

  private val viewModel: AddScoreViewModel by viewModel()

  private var listener: OnDialogListener? = null

  private var shownPlayers: List<IUser>? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity is tried first, then the target fragment. If neither implements the
    // listener, attaching throws, so the listener is set whenever the dialog is attached.
    listener = context as? OnDialogListener ?: targetFragment as? OnDialogListener
    ?: throw RuntimeException(context.toString() +
        " must implement AddScoreDialog.OnDialogListener")
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_add_score, container, false)
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isCancelable = true

    closeIv.setOnClickListener { dismiss() }
    cancelBtn.setOnClickListener { dismiss() }
    confirmBtn.setOnClickListener { viewModel.dispatchAction(AddScoreAction.Confirm) }
    defaultBtn.setOnClickListener { viewModel.dispatchAction(AddScoreAction.Cancel) }
    friendlyCb.setOnCheckedChangeListener { _, isChecked ->
      viewModel.dispatchAction(AddScoreAction.OnFriendlyChanged(isChecked))
    }
    // First name checked means the current user won and second name means they did not; a cleared
    // group (id -1) gives null.
    winnerLayout.setOnCheckedChangeListener { _, checkedId ->
      val isCurrentUserWinner = when (checkedId) {
        R.id.winnerFirstNameTv -> true
        R.id.winnerSecondNameTv -> false
        else -> null
      }
      viewModel.dispatchAction(AddScoreAction.SetIsCurrentUserWinner(isCurrentUserWinner))
    }
    // The index is the button's position in the group, which follows the order of otherPlayers; a
    // view that is not found gives -1 and no action.
    pairsLayout.setOnCheckedChangeListener { group, checkedId ->
      val index = group.indexOfChild(group.findViewById(checkedId))
      if (index >= 0) viewModel.dispatchAction(AddScoreAction.OnChosePair(index))
    }
    setScoreListener(firstGameScoresGsw, MatchSet.SET_1)
    setScoreListener(secondGameScoresGsw, MatchSet.SET_2)
    setScoreListener(thirdGameScoresGsw, MatchSet.SET_3)

    observeState()
    // Dismiss loads the user and the held match.
    viewModel.dispatchAction(AddScoreAction.Dismiss)
  }

  private fun setScoreListener(widget: MatchScoreWidget, set: MatchSet) {
    widget.setLabelTv(set.index().toString())
    widget.listener = object : MatchScoreWidget.MatchScoreListener {
      override fun onScoreChanged(firstScore: String?, secondScore: String?) {
        // Null scores become empty strings, so the action always carries two strings.
        viewModel.dispatchAction(AddScoreAction.OnSetScoresChanged(set, firstScore ?: "", secondScore ?: ""))
      }
    }
  }

  private fun showPairs(state: AddScoreStateView) {
    // Comparing with the last shown list avoids recreating the buttons, and losing the checked
    // one, on every state update.
    if (state.otherPlayers != shownPlayers) {
      shownPlayers = state.otherPlayers
      pairsLayout.removeAllViews()
      // A pair is chosen only when there is more than one other player (doubles).
      if (state.otherPlayers.size > 1) {
        state.otherPlayers.forEach { player ->
          pairsLayout.addView(RadioButton(context).apply {
            // Generated ids let the RadioGroup track checks on buttons built in code.
            id = View.generateViewId()
            text = "${player.profile().firstName} ${player.profile().lastName}"
          })
        }
      }
      // With one other player (singles), the group is hidden entirely.
      pairsLayout.visibility = if (state.otherPlayers.size > 1) View.VISIBLE else View.GONE
    }
    // Runs on every state update. For an index with no child, getChildAt returns null and nothing
    // is checked; for example, chosenPairIndex 1 with two players checks the second button.
    pairsLayout.getChildAt(state.chosenPairIndex)?.let { (it as RadioButton).isChecked = true }
  }

  private fun observeState() {
    observe(viewModel.liveState) {
      loadingWidget.applyLoading(it.isLoading)
      showPairs(it)
    }

    observe(viewModel.effects) { effect ->
      when (effect) {
        is AddScoreEffect.ShowToast -> context?.showToastText(effect.message)
        is AddScoreEffect.ShoNoWinnerError -> context?.showToastText(effect.message)
        is AddScoreEffect.OnMatchScoreAdded -> {
          listener?.onMatchSelected(effect.match)
          dismiss()
        }
        is AddScoreEffect.NoOp -> {}
      }
    }
  }

  /**
   * Implemented by the host activity or the target fragment to receive the scored match.
   */
  interface OnDialogListener {
    fun onMatchSelected(match: IMatch)
  }

  /**
   * create and newInstance are interchangeable; both build a dialog with no arguments.
   */
  companion object AddScoreScreen {

    fun newInstance(): AddScoreDialog {
      return AddScoreDialog()
    }

    fun create(): AddScoreDialog = newInstance()
  }
}
