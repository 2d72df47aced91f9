/*
 * Shows the closed match results of one league box in a pull-to-refresh list and passes user taps
 * to LeagueResultsViewModel. The launcher puts a title and the box id into the Intent. onCreate
 * reads them, sets up the list, adapter and toolbar scroll controller, subscribes to state and
 * effects, and then dispatches GetBoxMatchResults to start the first load. Each state emission
 * sets the refresh spinner, the empty layout and the adapter contents. Each effect becomes a
 * toast, a dialog or a navigator call. The scroll controller is attached in onStart, detached in
 * onStop and released in onDestroy.
 */
package com.quadevik.presentation.feature.leagues.results

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.adapters.MatchAdapter
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.GetBoxMatchResults
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.Initialize
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchChatClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchEditClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnPlayerClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToMatchChat
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToMatchDetail
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToUserProfile
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.ShowMatchInfo
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.ShowToast
import com.quadevik.presentation.feature.main.feed.MatchResultsAdapter
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.ContentInfoWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeagueResultsActivity :
    BaseNotificationActivity(),
    MatchAdapter.MatchListener {

    companion object Launcher {

        /**
         * Only the title string and the box id value go into the Intent; the League and Box
         * objects are not passed on.
         */
        fun launch(activity: Activity, league: League, box: Box) {
            // Ladder leagues get the generic results title; other types format the box title with
            // a one-based number, so box.number 0 is shown as 1.
            val resultsTitle = if (league.competitionType == CompetitionType.LADDER) {
                activity.getString(R.string.action_results)
            } else {
                activity.getString(R.string.placeholder_box_title_default, box.number + 1)
            }

            activity.startActivity(
                Intent(activity, LeagueResultsActivity::class.java).apply {
                    putExtra("com.quadevik.scala.EXTRAS_LEAGUE_BOX_NAME", resultsTitle)
                    // onCreate reads this back with getIntExtra and a default of 0.
                    putExtra("com.quadevik.scala.EXTRAS_LEAGUE_BOX_ID", box.id.value)
                }
            )
        }
    }

    /**
     * The Koin viewModel() delegate resolves this lazily on first access.
     */
    private val viewModel: LeagueResultsViewModel by viewModel()

    /**
     * It is created in onCreate and then used in onStart, onStop and onDestroy, so those callbacks
     * depend on onCreate having run first.
     */
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

    private lateinit var adapter: MatchResultsAdapter

    override fun getRootView(): View = findViewById<FrameLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_league_results)

        // Links the toolbar layout to the results list, with a threshold of 8dp converted to
        // pixels.
        toolbarShadowOnScrollController =
            ScrollVisibilityController(
                toolbar = findViewById(R.id.toolbarLayout),
                recyclerView = findViewById(R.id.resultsRv),
                scrollThreshold = ScreenUtils.dpToPx(this, 8f).toInt()
            )

        findViewById<ImageView>(R.id.backArrowIv).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.toolbarTitleTv).text =
            intent.getStringExtra("com.quadevik.scala.EXTRAS_LEAGUE_BOX_NAME")

        // A missing extra and an explicit 0 both give 0 here, and the check below treats 0 as no
        // box.
        val boxId = if (intent.hasExtra("com.quadevik.scala.EXTRAS_LEAGUE_BOX_ID")) {
            intent.getIntExtra("com.quadevik.scala.EXTRAS_LEAGUE_BOX_ID", 0)
        } else {
            0
        }

        // A zero id asks the activity to finish.
        if (boxId == 0) {
            finish()
        }

        adapter = MatchResultsAdapter()
        adapter.setOnMatchClickListener(this)
        // Enabling chat lets chat taps from list items reach onMatchChatClick.
        adapter.chatAvailable = true

        // The same 8dp pixel value is passed for all six decoration parameters.
        val spacing8 = dpToPx(8)
        val spacingDecoration = EdgeSpacingDecoration(
            spacing8,
            spacing8,
            spacing8,
            spacing8,
            spacing8,
            spacing8
        )
        findViewById<RecyclerView>(R.id.resultsRv).addItemDecoration(spacingDecoration)
        findViewById<RecyclerView>(R.id.resultsRv).layoutManager =
            LinearLayoutManager(this@LeagueResultsActivity)
        findViewById<RecyclerView>(R.id.resultsRv).adapter = adapter

        findViewById<ContentInfoWidget>(R.id.contentInfoWidget).also {
            it.setContentType(41)
        }

        // Pull-to-refresh dispatches Initialize, which reloads using the box id already stored in
        // the view model state.
        findViewById<SwipeRefreshLayout>(R.id.resultsRefresh).also {
            it.setOnRefreshListener {
                viewModel.dispatchAction(Initialize)
            }
        }

        // Runs on each state emission. The empty layout is set before the list is updated, and the
        // refresh check at the end can override it. With matches null and isRefreshing true, the
        // layout is first made visible and then hidden.
        observe(viewModel.liveState) { state ->
            findViewById<SwipeRefreshLayout>(R.id.resultsRefresh).also {
                it.isRefreshing = state.isRefreshing
            }

            updateEmptyView(state.matches)

            val matches = state.matches
            if (matches != null) {
                // Null matches clear the adapter, so the previous list does not stay on screen.
                adapter.setData(matches)
            } else {
                adapter.clearData()
            }

            if (state.isRefreshing) {
                findViewById<LinearLayout>(R.id.emptyListLayout).gone()
            }
        }

        // Match-based effects open screens by match id. The exception is match detail, which the
        // navigator opens with no id once the view model has passed the match to its hold use
        // case.
        observe(viewModel.startCollectors()) { effect ->

            when (effect) {
                is ShowToast -> {
                    showToastText(effect.message)
                }
                is ShowMatchInfo -> showDialog(MatchInfoDialog.newInstance(effect.match.id()))
                is NavigateToUserProfile -> navigator.openUserProfile(this, effect.user.id())
                is NavigateToMatchChat -> navigator.openMatchChat(this, effect.match.id())
                is NavigateToMatchDetail -> navigator.openMatchDetails(this)
            }
        }

        // Dispatched after both observers are registered. The view model stores the id and then
        // starts the load itself.
        viewModel.dispatchAction(GetBoxMatchResults(BoxId(boxId)))
    }

    /**
     * The controller is released before the base class teardown runs.
     */
    override fun onDestroy() {
        toolbarShadowOnScrollController.release()
        super.onDestroy()
    }

    override fun onStart() {
        // Attached before the base onStart and detached after the base onStop, so the controller
        // listens for the whole time the screen is visible.
        toolbarShadowOnScrollController.attach()

        super.onStart()
    }

    override fun onStop() {
        super.onStop()

        toolbarShadowOnScrollController.detach()
    }

    private fun updateEmptyView(matches: List<ClosedMatch>?) {
        // Null and empty lists both show the empty layout.
        if (matches.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.emptyListLayout).visible()
        } else {
            findViewById<LinearLayout>(R.id.emptyListLayout).gone()
        }
    }

    /**
     * A tap on a result opens match detail through OnMatchEditClick. A tap on the match itself
     * goes through OnMatchClick and shows the info dialog.
     */
    override fun onMatchResultClick(match: ClosedMatch) {
        viewModel.dispatchAction(OnMatchEditClick(match))
    }

    override fun onMatchClick(match: IMatch) {
        viewModel.dispatchAction(OnMatchClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatchAction(OnPlayerClick(player))
    }

    /**
     * Team, scheduling, open-match, scoring and league callbacks do nothing on this screen. Only
     * result, match, player and chat taps reach the view model.
     */
    override fun onMatchTeamClick(team: Team) {
        // NoOp
    }

    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(OnMatchChatClick(match))
    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {
        // NoOp
    }

    override fun onMatchEditClick(match: OpenMatch) {
        // NoOp
    }

    override fun onMatchCancelClick(match: OpenMatch) {
        // NoOp
    }

    override fun onMatchAcceptClick(match: OpenMatch) {
        // NoOp
    }

    override fun onMatchRejectClick(match: OpenMatch) {
        // NoOp
    }

    override fun onMatchAddScoreClick(match: ScheduledMatch) {
        // NoOp
    }

    override fun onMatchLeagueClick(match: IMatch) {
        // NoOp
    }
}
