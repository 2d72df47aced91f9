/*
 * Shows a bottom sheet where the user edits a match's players filter and hands the updated match
 * back to whoever opened it. onViewCreated wires the close, cancel and apply buttons and the
 * filter widget's callbacks, disables apply, subscribes to the view model and only then dispatches
 * Load. Widget callbacks become view-model actions. State emissions drive the loading indicator,
 * the club and city lists and whether apply is enabled. One-shot effects show toasts, fill the
 * widget, or pass the updated match to the listener and close the sheet. The listener is resolved
 * in onAttach and cleared in onDetach.
 */
package com.quadevik.presentation.feature.match.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.Apply
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.OnCitySelected
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.OnClubSelected
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.OnGenderSelected
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.Load
import com.quadevik.presentation.feature.match.filter.MatchFilterAction.OnRankingRangeChanged
import com.quadevik.presentation.feature.match.filter.MatchFilterEvent.Dismiss
import com.quadevik.presentation.feature.match.filter.MatchFilterEvent.GetFilterFailed
import com.quadevik.presentation.feature.match.filter.MatchFilterEvent.OnGetMatchFilter
import com.quadevik.presentation.feature.match.filter.MatchFilterEvent.OnMatchFilterUpdated
import com.quadevik.presentation.feature.match.filter.MatchFilterEvent.ShowToast
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.loading.DialogLoadingWidget
import com.quadevik.presentation.widgets.match.PlayersFilterWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchFilterDialog : BaseBottomSheetFragment(), PlayersFilterWidget.PlayersFilterListener {
    private val viewModel by viewModel<MatchFilterViewModel>()
    /**
     * Null before onAttach and after onDetach, so an OnMatchFilterUpdated effect that arrives
     * while detached is dropped by the safe call.
     */
    private var listener: OnDialogListener? = null

    companion object FilterDialogFactory {
        fun create() : MatchFilterDialog {
            return MatchFilterDialog()
        }
    }

    /**
     * The host activity is checked before targetFragment, so if both implement OnDialogListener
     * the activity receives results. If neither does, attaching fails with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = targetFragment
        if (context is OnDialogListener) {
            listener = context
        } else if (parent is OnDialogListener) {
            listener = parent
        } else {
            throw RuntimeException(context.toString() + " must implement MatchFilterDialog.OnDialogListener")
        }
    }

    interface OnDialogListener {
        fun onMatchFilterUpdated(match: IMatch)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_match_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        // Close and cancel behave the same: they hide the keyboard and dismiss without dispatching
        // Apply, so no filter change is sent.
        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            activity!!.hideKeyboard()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            activity!!.hideKeyboard()
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.setFilterTv).setOnClickListener {
            viewModel.dispatchAction(Apply)
        }
        requireView().findViewById<PlayersFilterWidget>(R.id.filterWidget).listener = this
        // Apply stays disabled until a state emission reports isFilterChanged as true.
        updateFilterButtonState(false)
        observeViewModel()
        // The observers are registered before Load is dispatched, so the state and effects that
        // Load produces have a subscriber.
        viewModel.dispatchAction(Load)
    }

    /**
     * For example, false gives a disabled button at alpha 0.5, and true gives an enabled button at
     * alpha 1.
     */
    private fun updateFilterButtonState(isFilterChanged: Boolean) {
        domainService.logDebug(TAG, "updateSetDateButtonState -> isFilterChanged: $isFilterChanged")
        val setFilterTv = requireView().findViewById<AppCompatButton>(R.id.setFilterTv)
        setFilterTv.isEnabled = isFilterChanged
        setFilterTv.alpha = if (isFilterChanged) 1F else 0.5F
    }

    private fun observeViewModel() {
        observe(viewModel.liveState) { state ->
            requireView().findViewById<DialogLoadingWidget>(R.id.loadingWidget).applyLoading(state.isLoading)
            // The club and city lists are refilled only while the state holds a filter. The
            // preselected ids come from that filter and are null when no club or city is chosen.
            state.filter?.let { filter ->
                requireView().findViewById<PlayersFilterWidget>(R.id.filterWidget).let {
                    it.setClubs(state.clubs, filter.club?.id)
                    it.setCities(state.cities, filter.city?.id)
                }
            }
            // This runs on every emission, even when the filter is null, so the button always
            // reflects the latest state.
            updateFilterButtonState(state.isFilterChanged)
        }
        observe(viewModel.effects) { effect ->
            when (effect) {
                is ShowToast -> context?.let { it.showToastText(effect.message) }
                is GetFilterFailed -> {
                    context?.let {
                        it.showToastText("Get game filter fail")
                    }
                    dismiss()
                }
                is OnMatchFilterUpdated -> listener?.onMatchFilterUpdated(effect.match).also { dismiss() }
                is OnGetMatchFilter -> requireView().findViewById<PlayersFilterWidget>(R.id.filterWidget).setPlayersFilter(effect.filter)
                is Dismiss -> dismiss()
            }
        }
    }

    /**
     * Each widget callback is forwarded as a matching action with its arguments unchanged, nulls
     * included.
     */
    override fun onClubSelected(clubShort: ClubShort?) {
        viewModel.dispatchAction(OnClubSelected(clubShort))
    }

    override fun onCitySelected(cityShort: CityShort?) {
        viewModel.dispatchAction(OnCitySelected(cityShort))
    }

    override fun onGenderSelected(gender: Gender?) {
        viewModel.dispatchAction(OnGenderSelected(gender))
    }

    override fun onRankingRangeChanged(minRanking: Ranking?, maxRanking: Ranking?) {
        viewModel.dispatchAction(OnRankingRangeChanged(minRanking, maxRanking))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
