/*
 * Shows a searchable two-column grid of leagues and opens a league's details when one is tapped.
 * Text from the search view goes to the adapter's filter, and an empty query restores the
 * unfiltered items instead. Each view model state replaces the adapter data, and the current query
 * is then reapplied so fresh data stays filtered. The load action is dispatched last, after the
 * state and effect observers are registered. The activity is started for a result under the
 * caller's request code.
 */
package com.quadevik.presentation.feature.leagues.find

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.leagues.adapter.LeaguesAdapter
import com.quadevik.presentation.feature.leagues.adapter.SpacingItemDecoration
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsActivity
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showKeyboard
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.activity_find_league.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindLeagueActivity : BaseNotificationActivity(), LeaguesAdapter.OnLeagueClickListener {

    /**
     * Assigned at the start of onCreate, before any listener or observer can touch it.
     */
    private lateinit var adapter: LeagueFilterAdapter
    private val viewModel: FindLeagueViewModel by viewModel()

    /**
     * Hands the base notification activity the root frame layout of this screen.
     */
    override fun getRootView(): View {
        return findViewById<FrameLayout>(R.id.rootLayout);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_league)

        adapter = LeagueFilterAdapter()
        adapter.listener = this
        leaguesRv.adapter = adapter
        // Item and header heights of 64dp and 48dp are converted to pixels for the spacing
        // decoration.
        val itemHeight: Int = ScreenUtils.dpToPx(this, 64F).toInt()
        val headerHeight: Int = ScreenUtils.dpToPx(this, 48F).toInt()

        leaguesRv.addItemDecoration(SpacingItemDecoration(this, itemHeight, headerHeight))
        val manager = GridLayoutManager(this, 2)
        // The adapter decides how many of the two columns each item spans.
        manager.spanSizeLookup = adapter.spanSizeLookup
        leaguesRv.layoutManager = manager
        leaguesSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting filters the list, then drops focus and hides the keyboard; returning true
            // marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                logger.logDebug(TAG, "onQueryTextSubmit -> $query")
                adapter.filter.filter(query)
                leaguesSearchView.clearFocus()
                hideKeyboard()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                logger.logDebug(TAG, "onQueryTextChange -> $newText")
                // Clearing the text resets the adapter items directly rather than running the
                // filter with an empty query.
                if (TextUtils.isEmpty(newText)) {
                    adapter.resetItems()
                } else {
                    adapter.filter.filter(newText)
                }
                return true
            }
        })

        // transitionName only exists from API 21 on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            leaguesSearchView.transitionName = "SEARCH"
        }

        // Replaces the click handling of the SearchView's own close button; setting an empty query
        // fires onQueryTextChange, which resets the list.
        val closeButton = leaguesSearchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeButton.setOnClickListener {
            logger.logDebug(TAG, "onClose Click...");
            // Remove query
            leaguesSearchView.setQuery("", true)
            // Remove focus
            leaguesSearchView.clearFocus()
            hideKeyboard();
        }

        // Set focus
        leaguesSearchView.requestFocus()
        showKeyboard()

        // The query is reapplied after setData so new items are shown through the current search
        // text.
        observe(viewModel.liveState) {
            adapter.setData(it.leagueItems);
            adapter.filter.filter(leaguesSearchView.query)
        }

        // Effects arrive through the stream returned by startCollectors; a ShowToast effect shows
        // its message.
        observe(viewModel.startCollectors()) {
            when (it) {
                is FindLeagueEffect.ShowToast -> {
                    showToastText(this, it.message)
                }
            }
        }

        // Dispatched after both observers exist so the resulting state and effects are received.
        viewModel.dispatchAction(FindLeagueAction.LoadLeagues);
    }

    /**
     * The keyboard is hidden before the details screen opens.
     */
    override fun onLeagueClick(league: League) {
        hideKeyboard()
        LeagueDetailsActivity.start(this, league.id)
    }

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, FindLeagueActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
