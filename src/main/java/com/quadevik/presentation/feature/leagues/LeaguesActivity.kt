/*
 * Shows leagues in a two-column grid with pull-to-refresh and an entry to the find-league screen.
 * User input such as a refresh or a league click goes to the view model as LeaguesEvent values.
 * The view model answers in two ways: state, which sets the spinner and the adapter data, and
 * one-off effects, which show a toast or open league details. The adapter shows placeholders until
 * the first state arrives, and Init is sent only after both observers are registered.
 */
package com.quadevik.presentation.feature.leagues

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.leagues.adapter.LeaguesAdapter
import com.quadevik.presentation.feature.leagues.adapter.SpacingItemDecoration
import com.quadevik.presentation.feature.leagues.find.FindLeagueActivity
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.elevation
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.activity_leagues.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaguesActivity: BaseNotificationActivity(), LeaguesAdapter.OnLeagueClickListener {

    /**
     * launch starts the screen with no extras, so all content comes from the view model.
     */
    companion object launcher {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, LeaguesActivity::class.java))
        }
    }

    private val viewModel by viewModel<LeaguesViewModel>()

    private lateinit var leaguesAdapter: LeaguesAdapter

    /**
     * This uses findViewById, so it only finds rootLayout after setContentView in onCreate has
     * run.
     */
    override fun getRootView(): View = findViewById(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_leagues)

        backArrowIv.setOnClickListener { onBackPressed() }

        findLeagueLayout.apply {
            elevation(2)
            singleClickListener {
                // 1002 is the request code for the find league screen
                FindLeagueActivity.start(this@LeaguesActivity, 1002)
            }
        }

        // The spinner travels from 28dp to 60dp, converted to pixels. Passing false turns off the
        // spinner's scale animation.
        val spinnerOffsetStart = ScreenUtils.dpToPx(this, 28f).toInt()
        val spinnerOffsetEnd = ScreenUtils.dpToPx(this, 60f).toInt()
        leaguesRefreshLayout.setProgressViewOffset(
            false,
            spinnerOffsetStart,
            spinnerOffsetEnd
        )
        leaguesRefreshLayout.setOnRefreshListener {
            viewModel.dispatchAction(LeaguesEvent.Refresh)
        }

        // The listener is set to this activity so clicks reach onLeagueClick, and placeholders
        // fill the grid until setData replaces them.
        leaguesAdapter = LeaguesAdapter().also {
            it.listener = this
            it.showPlaceholders()
        }
        with(leaguesRv) {
            adapter = leaguesAdapter
            val itemSpacingTop = dpToPx(32)
            val itemSpacingBottom = dpToPx(48)
            addItemDecoration(
                SpacingItemDecoration(
                    this@LeaguesActivity,
                    itemSpacingTop,
                    itemSpacingBottom)
            )
            // The adapter's spanSizeLookup decides how many of the 2 columns each item takes.
            layoutManager = GridLayoutManager(this@LeaguesActivity, 2).also {
                it.setSpanSizeLookup(leaguesAdapter.spanSizeLookup)
            }
        }

        viewModel.run {
            // Each new state sets the spinner flag and replaces the whole item list, so the state
            // must always carry the full list.
            observe(liveState) {
                leaguesRefreshLayout.isRefreshing = it.isRefreshing
                leaguesAdapter.setData(it.leagueItems)
            }
            observe(effects) {
                when(it) {
                    is LeaguesEffect.ShowToast -> showToastText(it.message)
                    is LeaguesEffect.NavigateToLeagueDetails ->
                        navigator.openLeague(this@LeaguesActivity, it.league.id)
                }
            }
        }

        // Sent after both observers are registered, so the effects observer is in place for
        // anything Init produces.
        viewModel.dispatchAction(LeaguesEvent.Init)
    }

    /**
     * The click only reaches the view model here; details open only if it answers with
     * NavigateToLeagueDetails.
     */
    override fun onLeagueClick(league: League) {
        viewModel.dispatchAction(LeaguesEvent.OnLeagueClick(league))
    }
}
