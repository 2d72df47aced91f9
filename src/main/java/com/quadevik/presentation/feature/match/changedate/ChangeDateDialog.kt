/*
 * A bottom-sheet dialog that lets the user pick a new date and time for a match and sends each
 * choice to ChangeDateViewModel as an action. In onViewCreated it first starts observing the view
 * model and then dispatches Refresh. The match arrives later as an OnGetMatch effect, which sets
 * up the date widget and the submit button. Each state update turns the loading indicator on or
 * off and enables the submit button only when the date has changed. Fail and success effects close
 * the dialog, and success also passes the updated match to the host through OnDialogListener.
 */
package com.quadevik.presentation.feature.match.changedate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.player.league
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.match.choosedate.ChooseDateWidget
import kotlinx.android.synthetic.main.dialog_choose_date.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog for choosing a new date and time of a match.
 */
class ChangeDateDialog : BaseBottomSheetFragment(),
  ChooseDateWidget.ChoseDateListener {

  private val viewModel: ChangeDateViewModel by viewModel()

  private var listener: OnDialogListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The host activity is tried first and then the target fragment; if neither implements
    // OnDialogListener, attaching throws, so the dialog must be shown from a host that implements
    // it.
    listener = context as? OnDialogListener ?: targetFragment as? OnDialogListener
    ?: throw RuntimeException(context.toString() +
        " must implement ChangeDateDialog.OnDialogListener")
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    return inflater.inflate(R.layout.dialog_choose_date, container, false)
  }

  override fun onDetach() {
    super.onDetach()
    // Once this is cleared, the listener?. call in the OnGameDateUpdated branch does nothing.
    listener = null
  }

  override fun onMatchDateChanged(date: String) {
    viewModel.dispatchAction(ChangeDateAction.OnMatchDateChanged(date))
  }

  override fun onMatchTimeChanged(timeStartLocal: String, timeEndLocal: String) {
    viewModel.dispatchAction(ChangeDateAction.OnMatchTimeChanged(timeStartLocal, timeEndLocal))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isCancelable = true

    closeIv.setOnClickListener {
      dismiss()
    }

    cancelBtn.setOnClickListener {
      dismiss()
    }

    observeState()
    // Until an OnGetMatch effect reaches setupMatch, the submit button has no click handler and
    // the widget has no match or listener.
    viewModel.dispatchAction(ChangeDateAction.Refresh)
  }

  private fun setupMatch(match: IMatch) {
    setDateBtn.singleClickListener {
      viewModel.dispatchAction(ChangeDateAction.Submit)
    }

    // A limit is set only when both the league and its cycleDateEnd exist; otherwise the widget
    // keeps whatever maximum it already had.
    match.league()?.cycleDateEnd?.also { dt ->
      choseDateWidget.setMaxDateTimeMillis(dt.dateTimeMs)
    }

    // The dialog receives the widget's date and time callbacks, which onMatchDateChanged and
    // onMatchTimeChanged turn into view-model actions.
    choseDateWidget.setListener(this)
    choseDateWidget.setMatch(match)
  }

  private fun setDateButtonEnabled(enabled: Boolean) {
    setDateBtn.isEnabled = enabled
    // Half opacity shows the disabled state; for example, a state with isMatchDateChanged false
    // gives alpha .5f.
    setDateBtn.alpha = if (enabled) 1f else .5f
  }

  private fun observeState() {
    observe(viewModel.liveState) {
      loadingWidget.applyLoading(it.isLoading)
      setDateButtonEnabled(it.isMatchDateChanged)
    }

    observe(viewModel.effects) { event ->
      when (event) {
        is ChangeDateEvent.ShowToast -> context?.showToastText(event.message)
        is ChangeDateEvent.OnGetMatch -> setupMatch(event.match)
        is ChangeDateEvent.GetGameFail -> {
          // GetGameFail carries no message, so a fixed text is shown.
          context?.showToastText("Get game fail")
          dismiss()
        }
        is ChangeDateEvent.OnMatchUpdateFail -> {
          dismiss()
          context?.showToastText(event.message)
        }
        is ChangeDateEvent.OnGameDateUpdated -> {
          // The dialog is dismissed before the host is handed the updated match.
          dismiss()
          listener?.onGameDateUpdated(event.match)
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Implemented by the host activity or the target fragment to be notified
   * when the match date was updated.
   */
  interface OnDialogListener {
    fun onGameDateUpdated(match: IMatch)
  }

  companion object ChangeDateDialogFactory {

    fun newInstance(): ChangeDateDialog {
      return ChangeDateDialog()
    }
  }
}
