package com.quadevik.presentation.dialog.rating

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.disable
import com.quadevik.presentation.view.enable
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.loading.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseRatingDialog : BaseBottomSheetFragment() {

    /**
     * A listener to handle events when the Dialog is been interacted with.
     */
    interface OnDialogListener {
        /**
         * Called when a sport rating has been successfully saved.
         *
         * @param sportType The [SportType] for which the rating was saved.
         * @param rating The rating value that was saved.
         */
        fun onRatingSaved(sportType: SportType, rating: Double)

        /**
         * Called when a change to the sport rating has been requested.
         *
         * @param sportType The [SportType] to change the rating for.
         * @param newRating The new rating value.
         * @param currentRating The previous rating value.
         */
        fun onRatingChangeRequested(sportType: SportType, newRating: Double, currentRating: Float)

        /**
         * Called when a rating is picked but not necessarily saved yet.
         *
         * @param sportType The [SportType] for which the rating was picked.
         * @param rating The chosen rating value.
         */
        fun onRatingPicked(sportType: SportType, rating: Double)
    }

    /**
     * Companion object containing factory methods to create instances of [ChooseRatingDialog].
     */
    companion object {
        private const val ARG_SPORT_TYPE = "ARG_SPORT_TYP"
        private const val ARG_RATING = "ARG_RATING"
        private const val ARG_MODE = "ARG_MODE"

        /**
         * Creates a new instance of [ChooseRatingDialog] in [RatingMode.PICK_AND_SAVE] mode.
         *
         * @param sportType The sport type the rating dialog is for.
         * @param rating An optional preset rating value.
         * @return A new instance of [ChooseRatingDialog].
         */
        fun create(sportType: SportType, rating: Float?): ChooseRatingDialog =
            newInstance(sportType, rating, RatingMode.PICK_AND_SAVE)

        /**
         * Creates a new instance of [ChooseRatingDialog].
         *
         * @param sportType The sport type the rating dialog is for.
         * @param rating An optional preset rating value.
         * @param mode The mode determining dialog behavior (e.g., [RatingMode.PICK_AND_SAVE]).
         * @return A new instance of [ChooseRatingDialog].
         */
        fun newInstance(sportType: SportType, rating: Float?, mode: RatingMode): ChooseRatingDialog {
            val dialogFragment = ChooseRatingDialog()

            val arguments = Bundle()
            // Stored as an ordinal; it must stay in step with the lookup in onViewCreated.
            arguments.putInt(ARG_MODE, mode.ordinal)
            arguments.putInt(ARG_SPORT_TYPE, sportType.id())
            // A null rating is left out of the bundle. Its absence selects the "choose" flow
            // rather than the "change" flow.
            rating?.let { arguments.putFloat(ARG_RATING, it) }

            dialogFragment.arguments = arguments
            return dialogFragment
        }
    }

    /**
     * Listener for interactions with the rating dialog.
     */
    private var listener: OnDialogListener? = null

    /**
     * The sport type for which the rating is being chosen.
     */
    private lateinit var sportType: SportType

    /**
     * The rating value provided as an argument, if any.
     */
    private var rating: Float? = null

    /**
     * The mode determining the behavior of the dialog.
     */
    private var mode: RatingMode = RatingMode.PICK_AND_SAVE

    //region Dependency Injection

    /**
     * ViewModel handling the logic for the rating dialog.
     */
    private val viewModel by viewModel<ChooseRatingViewModel>()

    //endregion

    //region BaseBottomSheetFragment Methods

    /**
     * Called when the fragment is attached to its context.
     *
     * @param context The context the fragment is attached to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity takes precedence over the target fragment. If neither implements the
        // listener, attaching fails.
        listener = when {
            context is OnDialogListener -> context
            targetFragment != null && targetFragment is OnDialogListener -> targetFragment as OnDialogListener
            else -> throw RuntimeException("$context must implement ChooseRatingDialog.OnDialogListener")
        }
    }

    /**
     * Called to inflate the layout for this dialog fragment.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The root view of the fragment's layout, or null if no layout is provided.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_choose_rating, container, false)

    /**
     * Called when the fragment is detached from its context.
     */
    override fun onDetach() {
        super.onDetach()
        // Once detached, events still arriving from the view model reach no listener, because
        // every call goes through listener?.
        listener = null
    }

    /**
     * Called immediately after [onCreateView] has returned, and before any saved state has been restored.
     *
     * @param view The view returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog can be dismissed by back press or an outside tap, as well as by the close and
        // cancel controls.
        isCancelable = true

        /*
         * Get view arguments.
         */
        arguments?.apply {
            if (containsKey(ARG_SPORT_TYPE)) {
                sportType = SportType.from(getInt(ARG_SPORT_TYPE))
            } else {
                dismiss()
            }

            if (containsKey(ARG_RATING)) {
                rating = getFloat(ARG_RATING)
            }

            if (containsKey(ARG_MODE)) {
                // The mode is restored by enum ordinal, so reordering or inserting constants in
                // RatingMode changes how existing arguments are read.
                mode = RatingMode.values()[getInt(ARG_MODE)]
            }
        } ?: run {
            dismiss()
        }

        when (sportType) {
            SportType.TENNIS -> requireView().findViewById<TextView>(R.id.ratingTitleTv).text = context?.getString(R.string.label_choose_rating_tennis)
            SportType.PADEL -> requireView().findViewById<TextView>(R.id.ratingTitleTv).text = context?.getString(R.string.label_choose_rating_padel)
            else -> { /* Nothing */ }
        }

        if (rating != null) {
            requireView().findViewById<TextView>(R.id.titleTv).text = context?.getString(R.string.title_change_sport_rating)

            /*
             * A rating of 0 is shown as 1.
             */
            var ratingValue = rating?.toInt() ?: 1
            if (ratingValue == 0) {
                ratingValue = 1
            }

            // The seek bar runs inverted: progress = 10 - rating, so a rating of 7 sits at
            // progress 3 and progress 0 stands for 10.
            requireView().findViewById<SeekBar>(R.id.ratingSeekBar).progress = 10 - ratingValue
            requireView().findViewById<TextView>(R.id.ratingBadgeTv).text = "$ratingValue"
            // The description array is indexed by rating - 1, e.g. rating 7 reads index 6.
            requireView().findViewById<TextView>(R.id.ratingDescriptionTv).text = context?.resources?.getStringArray(R.array.array_info_rating_descriptions)?.get(ratingValue-1)
            val saveBtn = requireView().findViewById<AppCompatButton>(R.id.saveBtn)
            // In change mode, saving stays disabled and dimmed until the bar moves away from the
            // current rating.
            saveBtn.disable()
            saveBtn.alpha = 0.66f

            saveBtn.text = context?.getString(R.string.action_change)

        } else {
            requireView().findViewById<TextView>(R.id.titleTv).text = context?.getString(R.string.title_choose_sport_rating)
            // With no preset, the badge and description show 10, the value that progress 0 maps
            // to.
            requireView().findViewById<TextView>(R.id.ratingBadgeTv).text = "${10}"
            requireView().findViewById<TextView>(R.id.ratingDescriptionTv).text = context?.resources?.getStringArray(R.array.array_info_rating_descriptions)?.get(9)

            val saveBtn = requireView().findViewById<AppCompatButton>(R.id.saveBtn)
            saveBtn.text = context?.getString(R.string.action_save)
        }

        /*
         * Setup user interactions.
         */
        requireView().findViewById<SeekBar>(R.id.ratingSeekBar).apply {
            // The listener is attached after the preset progress is applied, so that initial
            // assignment does not enable the save button. Any later progress change enables it,
            // user-driven or not.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    requireView().findViewById<TextView>(R.id.ratingBadgeTv).text = "${10-progress}"
                    // 9 - progress equals rating - 1, the same index rule used for the preset.
                    requireView().findViewById<TextView>(R.id.ratingDescriptionTv).text = this@ChooseRatingDialog.context?.resources?.getStringArray(R.array.array_info_rating_descriptions)?.get(9 - progress)

                    val saveBtn = requireView().findViewById<AppCompatButton>(R.id.saveBtn)
                    saveBtn.enable()
                    saveBtn.alpha = 1.0f
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) { /* Empty */ }
                override fun onStopTrackingTouch(seekBar: SeekBar) { /* Empty */ }
            })
        }

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.saveBtn).setOnClickListener {
            // Converts progress back to a rating, e.g. progress 3 gives 7.0.
            val ratingValue = 10.0 - requireView().findViewById<SeekBar>(R.id.ratingSeekBar).progress

            when (mode) {
                RatingMode.PICK -> {
                    // In PICK mode nothing is sent to the view model. The choice only goes to the
                    // listener.
                    dialog?.dismiss()
                    listener?.onRatingPicked(sportType = sportType, rating = ratingValue)
                }

                RatingMode.PICK_AND_SAVE -> {
                    /*
                     * CHANGE current sport rating.
                     */
                    if (rating != null) {
                        // A change is sent straight away, with no confirmation step.
                        viewModel.dispatchAction(RatingAction.SentRatingChangeRequest(sportType = sportType, rating = ratingValue))
                    }

                    /*
                     * ADD new sport rating.
                     */
                    else {
                        // A new rating needs confirmation first, and only tennis and padel have
                        // one. For other sports the save button does nothing.
                        when (sportType) {
                            SportType.TENNIS -> {
                                DialogHelper.showDialog(
                                    context,
                                    getString(R.string.label_choose_rating_tennis),
                                    getString(R.string.placeholder_set_rating_tennis_confirm, ratingValue.toInt()),
                                    getString(R.string.action_confirm),
                                    DialogInterface.OnClickListener { _, _ ->
                                        viewModel.dispatchAction(RatingAction.SaveRating(sportType = sportType, rating = ratingValue))
                                    },
                                    getString(R.string.action_discard),
                                    null,
                                    true
                                )
                            }

                            SportType.PADEL -> {
                                DialogHelper.showDialog(
                                    context,
                                    getString(R.string.label_choose_rating_padel),
                                    getString(R.string.placeholder_set_rating_padel_confirm, ratingValue.toInt()),
                                    getString(R.string.action_confirm),
                                    DialogInterface.OnClickListener { _, _ ->
                                        viewModel.dispatchAction(RatingAction.SaveRating(sportType = sportType, rating = ratingValue))
                                    },
                                    getString(R.string.action_discard),
                                    null,
                                    true
                                )
                            }

                            else -> {
                                /* Nothing */
                            }
                        }
                    }
                }
            }
        }

        observeViewModel()
    }

    /**
     * Loading state drives the overlay widget. One-off events show toasts or close the dialog with
     * a result.
     */
    private fun observeViewModel() {
        /*
         * The loading widget follows the loading state of the view.
         */
        observe(viewModel.liveState) { state: ChooseRatingState ->
            requireView().findViewById<DialogLoadingWidget>(R.id.loadingWidget).applyLoading(isLoading = state.isLoading)
        }

        observe(viewModel.effects) { event ->
            when (event) {
                is ChooseRatingEvent.ShowToast -> {
                    // Skipped when the fragment is no longer attached to a context.
                    context?.also {
                        showToastText(it, event.message)
                    }
                }

                is ChooseRatingEvent.OnRatingSaved -> {
                    // The dialog is closed before the listener is told, in both result events.
                    dialog?.dismiss()
                    listener?.onRatingSaved(sportType = event.sportType, rating = event.rating)
                }

                is ChooseRatingEvent.OnRatingChangeRequestSent -> {
                    dialog?.dismiss()
                    // With no preset rating, the current rating is reported as 0f.
                    listener?.onRatingChangeRequested(sportType = event.sportType, newRating = event.rating, currentRating = rating ?: 0f)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion
}
