/*
 * Runs the first step of creating or editing a match, with a sport toggle, a singles/doubles
 * toggle, a date-and-time picker and a next button. Each user input becomes an action dispatched
 * to CreateMatchStep1ViewModel. The fragment draws the view model's state and reacts to its
 * one-off effects. Navigation and the step title go to the host through OnFragmentListener. The
 * edit flag travels in the arguments bundle and is read in onViewCreated, which dispatches Init
 * before the later onStart dispatches Load.
 */
package com.quadevik.presentation.feature.match.create.steps.first

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.feature.settings.UserSettingsActivity
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.match.choosedate.ChooseDateWidget
import com.quadevik.presentation.widgets.toggle.ToggleButtonWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchStep1Fragment : ClearableFragment(), ChooseDateWidget.ChoseDateListener {
    companion object Factory {
        fun newInstance() = newInstance(false)
        /**
         * Stores the flag under the same key that onViewCreated reads. Calling newInstance() with
         * no argument gives a create-mode fragment.
         */
        fun newInstance(isEdit: Boolean): CreateMatchStep1Fragment {
            val fragment = CreateMatchStep1Fragment()
            Bundle().also {
                it.putBoolean("com.quadevik.scala.ARGUMENT_IS_EDIT", isEdit)
                fragment.arguments = it
            }
            return fragment
        }
    }

    interface OnFragmentListener {
        fun setStepTitle(title: String)
        fun navigateToSummary()
        fun navigateToStep2()
    }

    /**
     * Set in onAttach and cleared in onDetach. The safe calls below drop any effect that arrives
     * while the fragment is detached.
     */
    private var listener: OnFragmentListener? = null
    private val viewModel: CreateMatchStep1ViewModel by viewModel()

    /**
     * Does nothing when the fragment has no activity. It is reached only from the setup button of
     * the dialog in showErrorDialog.
     */
    private fun openUserSettings() {
        activity?.let {
            UserSettingsActivity.start(
                it,
                7000,
                1005
            )
        }
    }

    /**
     * Fails fast when the host does not implement OnFragmentListener, so listener is non-null for
     * as long as the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement CreateMatchStep1Fragment.OnFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_match_step_1, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * ChooseDateWidget calls this after setListener(this) in onViewCreated, and the date string is
     * passed to the view model unchanged.
     */
    override fun onMatchDateChanged(date: String) {
        viewModel.dispatchAction(CreateMatchStep1Action.OnMatchDateChanged(date))
    }

    override fun onMatchTimeChanged(timeStartLocal: String, timeEndLocal: String) {
        viewModel.dispatchAction(CreateMatchStep1Action.OnMatchTimeChanged(timeStartLocal, timeEndLocal))
    }

    /**
     * Load is dispatched on every start, so it runs again whenever the fragment comes back into
     * view, for example after the settings screen closes.
     */
    override fun onStart() {
        super.onStart()
        viewModel.dispatchAction(CreateMatchStep1Action.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a missing key both mean create mode. isEdit is true only when the
        // key is present and holds true.
        val isEdit = arguments?.containsKey("com.quadevik.scala.ARGUMENT_IS_EDIT") == true &&
                requireArguments().getBoolean("com.quadevik.scala.ARGUMENT_IS_EDIT", false)

        // Edit mode only relabels the button. Create mode also sets the date widget's time range
        // to 11 and 15, which edit mode leaves as the widget has it.
        if (isEdit) {
            requireView().findViewById<AppCompatButton>(R.id.nextBtn).setText(R.string.action_update)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.nextBtn).setText(R.string.action_next)
            requireView().findViewById<ChooseDateWidget>(R.id.chooseDateWidget)
                .setTimeRange(11, 15)
        }
        requireView().findViewById<ChooseDateWidget>(R.id.chooseDateWidget).setListener(this)
        requireView().findViewById<AppCompatButton>(R.id.nextBtn)
            .setOnClickListener {
                viewModel.dispatchAction(CreateMatchStep1Action.OnNextClicked)
            }

        // Checked means padel and unchecked means tennis. Each flip becomes an OnSportTypeChanged
        // action.
        requireView().findViewById<ToggleButtonWidget>(R.id.sportToggleButton)
            .onCheckChanged = { enabled ->
                val type = if (enabled) SportType.PADEL else SportType.TENNIS
                viewModel.dispatchAction(CreateMatchStep1Action.OnSportTypeChanged(type))
            }
        requireView().findViewById<ToggleButtonWidget>(R.id.sportToggleButton)
            .setOnClickListener {
                // A click anywhere on the widget flips it. The flip then reaches the view model
                // through onCheckChanged.
                requireView().findViewById<ToggleButtonWidget>(R.id.sportToggleButton).toggle()
            }
        // Checked means doubles and unchecked means singles, sent as OnMatchTypeChanged.
        requireView().findViewById<ToggleButtonWidget>(R.id.typeToggleButton)
            .onCheckChanged = { enabled ->
                val type = if (enabled) MatchType.DOUBLE else MatchType.SINGLE
                viewModel.dispatchAction(CreateMatchStep1Action.OnMatchTypeChanged(type))
            }
        requireView().findViewById<ToggleButtonWidget>(R.id.typeToggleButton)
            .setOnClickListener {
                requireView().findViewById<ToggleButtonWidget>(R.id.typeToggleButton).toggle()
            }

        // A state without a draft leaves the widgets as they are. A state with a draft sets both
        // toggles and the date widget from that draft.
        observe(viewModel.liveState) { state ->
            state.matchDraft?.let { draft ->
                requireView().findViewById<ToggleButtonWidget>(R.id.sportToggleButton)
                    .setChecked(draft.sportType == SportType.PADEL, false)
                requireView().findViewById<ToggleButtonWidget>(R.id.typeToggleButton)
                    .setChecked(draft.matchType == MatchType.DOUBLE, false)
                requireView().findViewById<ChooseDateWidget>(R.id.chooseDateWidget)
                    .setMatchDraft(draft)
            }
        }
        // Toasts need a context, and the title and navigation effects go through listener. Each of
        // these is skipped when its target is null.
        observe(viewModel.effects) { effect ->
            when (effect) {
                is CreateMatchStep1Effect.ShowToast -> {
                    context?.let { it.showToastText(effect.message) }
                }
                is CreateMatchStep1Effect.SetStepTitle -> {
                    listener?.setStepTitle(effect.title)
                }
                is CreateMatchStep1Effect.ShowSetupSportRatingDialog -> {
                    showErrorDialog(effect.message)
                }
                is CreateMatchStep1Effect.NavigateToStep2 -> {
                    listener?.navigateToStep2()
                }
                is CreateMatchStep1Effect.NavigateToSummary -> {
                    listener?.navigateToSummary()
                }
            }
        }

        // Init carries the edit flag and is dispatched once per view creation, after both
        // observers are registered.
        viewModel.dispatchAction(CreateMatchStep1Action.Init(isEdit))
    }

    /**
     * Handles ShowSetupSportRatingDialog. The dialog is titled with the create-game string, its
     * setup button opens user settings, and its cancel button has no handler.
     */
    private fun showErrorDialog(message: String) {
        DialogHelper.showDialog(
            context,
            getString(R.string.action_create_game),
            message,
            getString(R.string.action_setup),
            { _, _ -> openUserSettings() },
            getString(R.string.action_cancel),
            null,
            true)
    }
}
