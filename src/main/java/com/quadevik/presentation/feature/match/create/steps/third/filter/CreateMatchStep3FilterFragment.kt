package com.quadevik.presentation.feature.match.create.steps.third.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.entities.user.User
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.match.PlayersFilterWidget
import com.quadevik.scala.data.chat.AppPreferences
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 * Use the [CreateMatchStep3FilterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CreateMatchStep3FilterFragment : ClearableFragment(), PlayersFilterWidget.PlayersFilterListener {

    /**
     * Scoped to this fragment through Koin, so its state is kept across configuration changes.
     */
    private val viewModel by viewModel<CreateMatchStep3FilterViewModel>()
    /**
     * Read from preferences on every access rather than cached, so each state emission sees the
     * latest stored user.
     */
    private val currentUser: User?
        get() = AppPreferences.getUser(context)

    private var listener: FilterFragmentListener? = null

    override fun onCitySelected(city: CityShort?) {
        viewModel.dispatchAction(FilterAction.OnCitySelected(city))
    }

    override fun onClubSelected(club: ClubShort?) {
        viewModel.dispatchAction(FilterAction.OnClubSelected(club))
    }

    override fun onGenderSelected(gender: Gender?) {
        viewModel.dispatchAction(FilterAction.OnGenderSelected(gender))
    }

    override fun onRankingRangeChanged(minRanking: Ranking?, maxRanking: Ranking?) {
        viewModel.dispatchAction(FilterAction.OnRankingRangeChanged(minRanking, maxRanking))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FilterFragmentListener. Attaching to any other host
        // throws immediately.
        if (context is FilterFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement CreateMatchStep3FilterFragment.OnFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that effects arriving after detach are dropped by the safe calls instead of
        // reaching the old host.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Pan instead of resize, so the soft keyboard shifts the window rather than shrinking the
        // filter layout.
        activity!!.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_match_step_3_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Get isEdit from arguments
        val isEdit = arguments?.takeIf { it.containsKey(ARGUMENT_IS_EDIT) }
                ?.getBoolean(
                        ARGUMENT_IS_EDIT,
                        false
                ) ?: false
        
        // Set button text based on edit mode
        view.findViewById<AppCompatButton>(R.id.nextBtn).setText(if (isEdit) {
            R.string.action_update
        } else {
            R.string.action_next
        })
        
        view.findViewById<AppCompatButton>(R.id.nextBtn).setOnClickListener {
            viewModel.dispatchAction(FilterAction.Complete)
        }

        view.findViewById<PlayersFilterWidget>(R.id.playersFilterWidget).listener = this

        // The whole filter is re-applied to the widget on every state emission.
        observe(viewModel.liveState) { state ->
            view.findViewById<PlayersFilterWidget>(R.id.playersFilterWidget).apply {
                setPlayersFilter(state.filter)
                
                // With no club chosen yet, the profile club is shown and dispatched as the
                // selection. Once the view model stores it, later emissions take this first branch
                // and stop re-dispatching.
                state.filter.club?.let {
                    setClubs(state.clubs, it.id)
                } ?: run {
                    // Set default from user profile if available
                    currentUser?.profile?.club?.let { club ->
                        club.id?.let { clubId ->
                            setClubs(state.clubs, clubId)
                            viewModel.dispatchAction(FilterAction.OnClubSelected(ClubShort(clubId, club.name!!)))
                        } ?: setClubs(state.clubs, null)
                    } ?: setClubs(state.clubs, null)
                }
                
                // Uses the same profile fallback as clubs, based on the profile city.
                state.filter.city?.let {
                    setCities(state.cities, it.id)
                } ?: run {
                    // Set default from user profile if available
                    currentUser?.profile?.city?.let { city ->
                        city.id?.let { cityId ->
                            setCities(state.cities, cityId)
                            viewModel.dispatchAction(FilterAction.OnCitySelected(CityShort(cityId, city.name!!)))
                        } ?: setCities(state.cities, null)
                    } ?: setCities(state.cities, null)
                }
            }
        }

        observe(viewModel.effects) { effect ->
            when (effect) {
                is FilterEffect.ShowToast -> context?.showToastText(effect.message)
                is FilterEffect.SetStepTitle -> listener?.navigateTo(effect.title)
                is FilterEffect.NavigateNext -> listener?.onBackStep()
                is FilterEffect.NavigateBackToSummary -> listener?.onNextStep()
            }
        }

        // Dispatched after both observers are registered, so anything emitted while handling Init
        // has a subscriber.
        viewModel.dispatchAction(FilterAction.Init(isEdit))
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, so the host title is restored whenever this step becomes visible
        // again.
        viewModel.dispatchAction(FilterAction.RequestStepTitle)
    }

    companion object Factory {
        /**
         * An absent key reads as false, so a fragment created without newInstance starts in
         * non-edit mode.
         */
        private const val ARGUMENT_IS_EDIT = "com.quadevik.scala.ARGUMENT_IS_EDIT"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment CreateMatchStep3FilterFragment.
         */
        fun newInstance(isEdit: Boolean) = CreateMatchStep3FilterFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGUMENT_IS_EDIT, isEdit)
            }
        }
    }

    /**
     * Callbacks the host activity must provide. Their presence is enforced in onAttach.
     */
    interface FilterFragmentListener {
        fun onNextStep()
        fun onBackStep()
        fun navigateTo(stepName: String)
    }
}
