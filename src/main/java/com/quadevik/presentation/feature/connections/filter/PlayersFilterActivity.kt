/*
 * A screen for editing a players filter, opened for a result through start and closed by returning
 * the edited filter. Each button or widget callback only forwards an event to
 * PlayersFilterViewModel, which updates the state or emits an effect. The activity redraws the
 * sport toggles and the widget from every state it observes. A SendResult effect finishes the
 * activity with RESULT_OK and, if there is a filter, puts it under the same extra key that start
 * uses for the initial filter. InitFilter is dispatched only on first creation, so edits survive
 * rotation.
 */
package com.quadevik.presentation.feature.connections.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.feature.connections.filter.FilterEvent.*
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.match.PlayersFilterWidget
import com.quadevik.presentation.widgets.toolbar.ToolbarView

import kotlinx.android.synthetic.main.activity_players_filter.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayersFilterActivity : BaseActivity(), ToolbarView.Callback,
        PlayersFilterWidget.PlayersFilterListener {

    private val viewModel: PlayersFilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_players_filter)

        toolbarView.callback = this
        playersFilterWidget.listener = this

        sportAllBtn.setOnClickListener { selectAllSports() }
        sportTennisBtn.setOnClickListener { selectTennis() }
        sportPadelBtn.setOnClickListener { selectPadel() }
        applyBtn.setOnClickListener { applyFilter() }
        clearBtn.setOnClickListener { onClearClick() }

        // The sport toggles are set here as well as in the click handlers, so they follow the
        // filter set by InitFilter or by clearing.
        observe(viewModel.liveState) { state ->
            val filter = state.filter
            updateSportButtons(filter.sportType)
            playersFilterWidget.run {
                setPlayersFilter(filter)
                // The selected ids come from the filter, so a null club or city passes null as the
                // selection.
                setClubs(state.clubs, filter.club?.id)
                setCities(state.cities, filter.city?.id)
            }
        }

        observe(viewModel.effects) { effect ->
            when (effect) {
                is FilterEffect.ShowToast -> showToastText(effect.message)
                is FilterEffect.SendResult -> finishWithFilter(effect.filter)
            }
        }

        // Without the extra, editing starts from a default PlayersFilter(), the same value that
        // clearing produces.
        val filter = if (intent.hasExtra("com.quadevik.scala.EXTRAS_USER_FILTER")) {
            intent.getParcelableExtra<PlayersFilter>("com.quadevik.scala.EXTRAS_USER_FILTER")
        } else {
            PlayersFilter()
        }
        // A retained instance means the view model survived a configuration change and already
        // holds the edited filter.
        @Suppress("DEPRECATION")
        if (lastCustomNonConfigurationInstance == null) {
            viewModel.dispatchAction(InitFilter(filter))
        }
    }

    /**
     * Returning any non-null value makes lastCustomNonConfigurationInstance non-null after
     * recreation, and that is what makes onCreate skip InitFilter.
     */
    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun onRetainCustomNonConfigurationInstance(): Any? = true

    // ----- PlayersFilterWidget callbacks -----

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

    // ----- UI handlers -----

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    override fun onToolbarActionClick() {}


    companion object {
        fun start(
            activity: Activity, requestCode: Int,
            filter: PlayersFilter?,
        ) {
            val intent = Intent(activity, PlayersFilterActivity::class.java)

            // A null filter adds no extra, so onCreate falls back to a default filter.
            filter?.let {
                intent.putExtra("com.quadevik.scala.EXTRAS_USER_FILTER", filter)
            }
            activity.startActivityForResult(intent, requestCode, null)
        }
    }

    private fun applyFilter() {
        // OnBackPressed makes the view model emit SendResult with the current filter, which
        // finishes the screen.
        viewModel.dispatchAction(OnBackPressed)
    }

    private fun onClearClick() {
        // The view model resets the filter and emits SendResult(null), so the caller gets
        // RESULT_OK with no filter extra.
        viewModel.dispatchAction(OnFilterCleared)
    }

    private fun selectAllSports() {
        // The toggles are checked at once; the dispatched OnApplyClicked sets sportType to null,
        // and the observer then redraws the same toggles.
        updateSportButtons(null)
        viewModel.dispatchAction(OnApplyClicked)
    }

    private fun selectPadel() {
        updateSportButtons(SportType.PADEL)
        // OnBackClicked is the event the view model maps to sportType PADEL.
        viewModel.dispatchAction(OnBackClicked)
    }

    private fun selectTennis() {
        updateSportButtons(SportType.TENNIS)
        // OnResetClicked is the event the view model maps to sportType TENNIS.
        viewModel.dispatchAction(OnResetClicked)
    }

    private fun updateSportButtons(type: SportType?) {
        // Exactly one toggle ends up checked; null, or any type other than TENNIS or PADEL, checks
        // the All button.
        when (type) {
            SportType.TENNIS -> {
                sportAllBtn.isChecked = false
                sportTennisBtn.isChecked = true
                sportPadelBtn.isChecked = false
            }

            SportType.PADEL -> {
                sportAllBtn.isChecked = false
                sportTennisBtn.isChecked = false
                sportPadelBtn.isChecked = true
            }

            else -> {
                sportAllBtn.isChecked = true
                sportTennisBtn.isChecked = false
                sportPadelBtn.isChecked = false
            }
        }
    }

    private fun finishWithFilter(filter: PlayersFilter?) {
        val intent = Intent()
        if (filter != null) {
            intent.putExtra("com.quadevik.scala.EXTRAS_USER_FILTER", filter)
        }
        // RESULT_OK is set even when filter is null, so the caller can tell a cleared filter only
        // by the missing extra.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
