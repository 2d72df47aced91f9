/*
 * Shows the standings of a league box as a ladder list. Each state update refills the adapter.
 * One-shot effects either show a toast, close the screen when no box is found, or open the results
 * screen. The results icon sends Refresh, which leads to that navigation. Idle is dispatched once
 * at the end of onCreate to start the load.
 */
package com.quadevik.presentation.feature.leagues.standings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.leagues.results.LeagueResultsActivity
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.leagues.ladder.LadderBoxAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeagueStandingsActivity : BaseNotificationActivity() {

    companion object Navigator {
        /**
         * The screen starts with no extras; all it shows comes from the view model's load.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, LeagueStandingsActivity::class.java)
            activity.startActivity(intent)
        }
    }


    private lateinit var adapter: LadderBoxAdapter

    private val viewModel: LeagueStandingsViewModel by viewModel()

    override fun getRootView(): View = findViewById<LinearLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_standings)

        // The title shows today's UTC month name and day of month, inserted into the
        // label_ladder_standings string.
        val date = DateUtils2.formatUtcNow("MMMM d")
        findViewById<TextView>(R.id.toolbarTitleTv).text = getString(R.string.label_ladder_standings, date)
        findViewById<ImageView>(R.id.backArrowIv).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.resultsIv).setOnClickListener { onResultsClicked() }


        adapter = LadderBoxAdapter()
        findViewById<RecyclerView>(R.id.playersRv).adapter = adapter
        findViewById<RecyclerView>(R.id.playersRv).layoutManager = LinearLayoutManager(this)

        // Each emission sets the sport type before handing over participants, so the adapter
        // already holds the type when the new rows arrive.
        observe(viewModel.liveState) {
            adapter.sportType = it.sportType
            adapter.setData(it.participants)
        }

        // Effects are observed here, before Idle is dispatched at the end of onCreate.
        observe(viewModel.startCollectors()) {
            when (it) {
                is StandingsEffect.ShowToast -> showToastText(it.message)
                is StandingsEffect.NotFound -> {
                    showToastText(it.message)
                    // A missing box leaves nothing to show, so the screen closes right after the
                    // message.
                    finish()
                }
                is StandingsEffect.NavigateToBoxResults -> {
                    openLeagueResults(it.league, it.box)
                }
            }
        }

        //initialize
        viewModel.dispatchAction(StandingsSignal.Idle)
    }

    /**
     * Refresh does not reload anything. The view model answers it with NavigateToBoxResults when a
     * league and box are loaded, and ignores it otherwise.
     */
    private fun onResultsClicked() {
        viewModel.dispatchAction(StandingsSignal.Refresh)
    }

    private fun openLeagueResults(league: League, box: Box) {
        LeagueResultsActivity.launch(this, league, box)
    }
}
