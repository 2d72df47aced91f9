/*
 * Shows suggested players in a two-column grid with pull-to-refresh, a filter button and a tap
 * area that opens player search. Each user interaction becomes a SuggestedPlayersAction passed to
 * the view model through dispatchAction. The view model's liveState drives the grid, the refresh
 * spinner and the empty panel. One-shot effects from startCollectors show toasts, open the filter
 * screen or open a profile. The filter screen is opened with REQUEST_CODE, and the PlayersFilter
 * it returns is sent back to the view model.
 */
package com.quadevik.presentation.feature.connections.suggested

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.SpacingItemDecoration
import com.quadevik.presentation.feature.connections.filter.PlayersFilterActivity
import com.quadevik.presentation.feature.connections.find.PlayersSearchActivity
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.ContentInfoWidget
import com.quadevik.presentation.widgets.players.SuggestedPlayersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestedPlayersActivity : BaseNotificationActivity(),
    SuggestedPlayersAdapter.Listener {

    /**
     * Assigned in onCreate before the adapter gets its listener, so every adapter callback sees it
     * initialised.
     */
    private lateinit var adapter: SuggestedPlayersAdapter

    /**
     * Resolved lazily by Koin, so the first access in onCreate creates or reuses the view model.
     */
    private val viewModel: SuggestedPlayersViewModel by viewModel()

    companion object {
        // Request code used when opening the players filter screen.
        private const val REQUEST_CODE = 1007

        fun start(context: Context) = context.startActivity(
            Intent(context, SuggestedPlayersActivity::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggested_players)

        // Goes through unregisterReceiver, whose only effect is launching PlayersSearchActivity.
        findViewById<ConstraintLayout>(R.id.findLayout).setOnClickListener {
            unregisterReceiver()
        }

        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener {
            dispatchFilterClick()
        }

        val spacingSmall = ScreenUtils.dpToPx(this, 8f).toInt()
        val spacingLarge = ScreenUtils.dpToPx(this, 64f).toInt()
        // The last argument, 2, equals the GridLayoutManager span count set below.
        val decoration = SpacingItemDecoration(spacingSmall, spacingSmall, spacingLarge, 2)

        findViewById<RecyclerView>(R.id.playersRv).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.playersRv).addItemDecoration(decoration)

        // Every card is 200dp tall. The adapter receives this height in pixels.
        val itemHeight = ScreenUtils.dpToPx(this, 200f).toInt()

        adapter = SuggestedPlayersAdapter(-1, itemHeight)
        adapter.setListener(this)
        findViewById<RecyclerView>(R.id.playersRv).adapter = adapter

        val start = ScreenUtils.dpToPx(this, 16f).toInt()
        val end = ScreenUtils.dpToPx(this, 72f).toInt()
        // The spinner appears between 16dp and 72dp from the top. Passing false means it does not
        // scale.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setProgressViewOffset(false, start, end)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { dispatchActionOnLoad() }

        // Render state.
        observe(viewModel.liveState) { state ->
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = state.isRefreshing
            renderPlayers(state.suggestedPlayers)
        }
        // Handle effects.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is SuggestedPlayersEffect.ShowToast -> {
                    showToastText(this, effect.message)
                }
                is SuggestedPlayersEffect.ShowFilterScreen -> {
                    logger.logDebug(screenName, "ShowFilterScreen -> filter: ${effect.filter}")
                    // The result comes back to onActivityResult under REQUEST_CODE.
                    PlayersFilterActivity.start(this, REQUEST_CODE, effect.filter)
                }
                is SuggestedPlayersEffect.ShowUserProfile -> {
                    // Only the user's id is passed to the navigator.
                    navigator.openUserProfile(this, effect.user.id())
                }
            }
        }
        // The first data request is sent after both observers are attached.
        dispatchActionOnRefresh()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        logger.logDebug(screenName, "onActivityResult...")
        // Other request codes fall through to the base class. A cancelled result or null data
        // dispatches nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                logger.logDebug(screenName, "onActivityResult -> hasExtra: ${data.hasExtra("com.quadevik.scala.EXTRAS_USER_FILTER")}")
                logger.logDebug(screenName, "onActivityResult -> getParcelableExtra: ${data.getParcelableExtra<PlayersFilter>("com.quadevik.scala.EXTRAS_USER_FILTER")}")
                // A missing extra still dispatches OnPlayersFilterUpdated, carrying null.
                val updated = if (data.hasExtra("com.quadevik.scala.EXTRAS_USER_FILTER")) {
                    data.getParcelableExtra<PlayersFilter>("com.quadevik.scala.EXTRAS_USER_FILTER")
                } else null
                logger.logDebug(screenName, "onActivityResult -> filter: $updated")
                dispatchActionOnPlayersFilterUpdated(updated)
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Gives the base activity the layout's root FrameLayout.
     */
    override fun getRootView2(): View = findViewById<FrameLayout>(R.id.rootLayout)

    override fun onFindPlayersClick() {
        /* Do nothing */
    }

    override fun onPlayerClick(user: IUser) = dispatchActionOnPlayerClick(user)

    override fun onConnectClick(user: IUser) {
        // Removes the card from the grid at once, before the view model handles the connect action
        // and emits new state.
        adapter.removeItem(user)
        dispatchActionOnSuggestedPlayerConnectClick(user)
    }

    private fun dispatchFilterClick() {
        viewModel.dispatchAction(SuggestedPlayersAction.OnFilterClick)
    }

    private fun updateEmptyState(suggestedPlayers: List<IUser>?) {
        // A null or empty list both show the empty panel with content type 61. Its action handler
        // is cleared, so tapping it does nothing.
        if (suggestedPlayers.isNullOrEmpty()) {
            findViewById<ContentInfoWidget>(R.id.contentInfoWidget).setContentType(61)
            findViewById<ContentInfoWidget>(R.id.contentInfoWidget).onActionClick = null
            findViewById<LinearLayout>(R.id.emptyListLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.emptyListLayout).visibility = View.GONE
        }
    }

    private fun unregisterReceiver() = PlayersSearchActivity.launch(this)

    /**
     * Replaces the adapter's list, turns off the spinner and updates the empty panel from the same
     * list.
     */
    private fun renderPlayers(suggestedPlayers: List<IUser>) {
        adapter.setSuggestedPlayers(suggestedPlayers)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        updateEmptyState(suggestedPlayers)
    }

    private fun dispatchActionOnSuggestedPlayerConnectClick(user: IUser) {
        viewModel.dispatchAction(SuggestedPlayersAction.OnSuggestedPlayerConnectClick(user))
    }

    private fun dispatchActionOnPlayerClick(user: IUser) {
        viewModel.dispatchAction(SuggestedPlayersAction.OnPlayerClick(user))
    }

    private fun dispatchActionOnLoad() {
        // Sent by the swipe gesture.
        viewModel.dispatchAction(SuggestedPlayersAction.OnLoad)
    }

    private fun dispatchActionOnRefresh() {
        // Sent once, at the end of onCreate.
        viewModel.dispatchAction(SuggestedPlayersAction.OnRefresh)
    }

    private fun dispatchActionOnPlayersFilterUpdated(filter: PlayersFilter?) {
        // The filter may be null when the filter screen returned no extra.
        viewModel.dispatchAction(SuggestedPlayersAction.OnPlayersFilterUpdated(filter))
    }
}
