/*
 * Shows the current user's closed matches in a paged, pull-to-refresh list and redraws it from
 * FeedViewModel state. onViewCreated wires the RecyclerView, adapter, spacing and listeners,
 * observes liveState and the effect stream, requests page 1, and then attaches endless scrolling.
 * Clicks, filter choices, refreshes and scrolling become FeedEvent dispatches, and the view model
 * answers with state (refresh flag, filter, matches) or one-off effects (toast, dialogs,
 * navigation). foundIndex links onMatchClicked to onResume so the edited row can be replaced. Most
 * dispatches need a stored user and throw NullPointerException when there is none.
 */
package com.quadevik.presentation.feature.main.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.MatchAdapter
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.main.MainFragment
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.support.EndlessScrollListener
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import com.quadevik.scala.data.chat.AppPreferences
import kotlinx.android.synthetic.main.fragment_main_feed.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedFragment : MainFragment(),
    MatchAdapter.MatchListener,
    FeedFilterDialog.OnDialogListener,
    FeedAdapter.OnMatchClickListener {
    /**
     * Resolved through Koin on first access, which happens in onViewCreated, so every dispatch
     * shares the same view model instance.
     */
    private val viewModel by lazy { getViewModel<FeedViewModel>() }

    private lateinit var feedAdapter: FeedAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var endlessScrollListener: EndlessScrollListener
    /**
     * Adapter position of the match last tapped in onMatchClicked, -1 until then; onResume writes
     * the scored match back to this position.
     */
    private var foundIndex: Int = -1

    companion object {
        /**
         * The bundle becomes the fragment arguments as passed, and null is accepted.
         */
        fun newInstance(bundle: Bundle?) =
            FeedFragment().apply {
                arguments = bundle
            }
    }


    /**
     * Runs when state carries a null match list, emptying the adapter.
     */
    private fun resetFeed() {
        feedAdapter.clearItems()
        onEmptyFeed()

    }

    /**
     * Reads the stored user again on every call, so a user changed in settings is seen by the next
     * dispatch.
     */
    private fun getCurrentUser() = AppPreferences.getUser(context)

    /**
     * The listener is built on linearLayoutManager, so this must run after onViewCreated has
     * created and attached that manager. The first argument, 5, is passed through to
     * EndlessScrollListener as given.
     */
    private fun setupEndlessScroll() {
        endlessScrollListener =
            object : EndlessScrollListener(5, linearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    loadPage(page)
                }

                // Only delegates to the base class, so the listener's own scroll tracking still
                // runs.
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)
                }
            }
        // Register the endlessScrollListener listener
        gamesResultRv.addOnScrollListener(endlessScrollListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        domainService.logDebug(TAG, "onActivityResulttttt -> requestCode: $requestCode, resultCode: $resultCode")
        when (requestCode) {
            // 1005 is the same request code passed to presentationService.openUserSettings from the
            // empty state. Only RESULT_OK reloads the feed, and other result codes are ignored.
            1005 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Clearing first means the refreshed results rebuild the list instead of
                        // merging with rows loaded under the old profile.
                        feedAdapter.clearItems()
                        viewModel.dispatchAction(
                            FeedEvent.RefreshFeed(
                                getCurrentUser()?.id ?: throw NullPointerException()
                            )
                        )
                    }
                }
            }
            else -> {
                // Any request code other than 1005 is passed to the base class unchanged.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_feed, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Chat, match and player clicks are forwarded as events, and any navigation comes back through
     * the effect observer in onViewCreated.
     */
    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(FeedEvent.OnMatchChatClick(match))

    }

    override fun onMatchClick(match: IMatch) {
        viewModel.dispatchAction(FeedEvent.OnMatchClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatchAction(FeedEvent.OnPlayerClick(player))

    }

    /**
     * Result and team clicks are accepted and ignored.
     */
    override fun onMatchResultClick(match: ClosedMatch) {

    }

    override fun onMatchTeamClick(team: Team) {

    }

    override fun onResume() {
        super.onResume()

        // MatchDetailsActivityNew exposes the edited match through static fields, so the row is
        // replaced when this screen comes back. the scored match must be a ClosedMatch or the cast
        // throws, and the row written is the one remembered by the last onMatchClicked.
        if (MatchDetailsActivityNew.isScoreSubmitted()) {
            requireActivity().runOnUiThread {
                val match = MatchDetailsActivityNew.getScoredMatch()
                match?.let {
                    feedAdapter.updateItem(it as ClosedMatch, foundIndex)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the adapter and scroll listener, because both setupEndlessScroll and the
        // RecyclerView use this same instance.
        linearLayoutManager = LinearLayoutManager(context)

        // Initial title only; the first state emission replaces it through updateFilterTitle.
        filter_text.text = getString(R.string.title_tab_activity)
        filter_image.setOnClickListener {
            showDialog(this, FeedFilterDialog.newInstance())
        }

        // Each spacing falls back to 0 when the fragment has no context.
        val topSpacing = context?.dpToPx(8) ?: 0
        val leftSpacing = context?.dpToPx(8) ?: 0
        val rightSpacing = context?.dpToPx(16) ?: 0

        // Spacing values are passed in pairs: 8 dp twice, 8 dp twice, then 16 dp twice.
        gamesResultRv.addItemDecoration(EdgeSpacingDecoration(
            topSpacing,
            topSpacing,
            leftSpacing,
            leftSpacing,
            rightSpacing,
            rightSpacing
        ))

        gamesResultRv.layoutManager = linearLayoutManager
        feedAdapter = FeedAdapter()
        feedAdapter.setOnMatchClickListener(this)
        gamesResultRv.adapter = feedAdapter
        // Pull-to-refresh empties the list and requests page 1 again for the stored user.
        gamesResultRefresh.setOnRefreshListener {
            feedAdapter.clearItems()
            domainService.logDebug(TAG, "Trigger_0")
            viewModel.dispatchAction(
                FeedEvent.FetchMyClosedMatches(
                    getCurrentUser()?.id ?: throw NullPointerException(),
                    1
                )
            )
        }

        // The empty state is evaluated before the adapter receives the new list, so
        // feedAdapter.itemCount inside updateEmptyState still counts the previous rows.
        observe(viewModel.liveState) {
            domainService.logDebug(TAG, "observe -> $it")
            gamesResultRefresh.isRefreshing = it.isRefreshing
            updateFilterTitle(it.feedFilter)
            updateEmptyState(it.feedFilter, it.matches, it.isRefreshing)
            // A null list clears the adapter. An empty list also reaches updateItems, so the
            // adapter is given zero items.
            when (val result = it.matches) {
                null -> resetFeed()
                else -> {
                    if (result.isEmpty()) {
                        onEmptyFeed()
                    }
                    feedAdapter.updateItems(result)
                }
            }
            domainService.logDebug(TAG, "UI_STATE")
            // Hides the empty layout again while refreshing, after updateEmptyState has run.
            if (it.isRefreshing) {
                emptyListLayout.gone()
            }
        }

        // Each effect is turned into one UI action: Idle opens UserDialog, and ShowMatchInfo opens
        // MatchInfoDialog with the match id.
        observe(viewModel.startCollectors()) {
            when (it) {
                is FeedEffect.ShowToast -> {
                    context?.showToastText(it.message)
                }
                is FeedEffect.Idle -> {
                    showDialog(this, UserDialog.newInstance())
                }
                is FeedEffect.ShowMatchInfo -> {
                    showDialog(this, MatchInfoDialog.newInstance(it.match.id()))
                }
                is FeedEffect.NavigateToMatchChat -> {
                    activity?.let { activity ->
                        presentationService.openMatchChat(activity, it.matchId)
                    }
                }
                is FeedEffect.NavigateToMatchEdit -> {
                    activity?.let { activity ->
                        presentationService.openMatchDetails(activity)
                    }
                }
            }
        }
        domainService.logDebug(TAG, "Trigger_1")
        // The first page is requested as 1. loadPage adds one to the listener's page, so a
        // listener page of 1 fetches page 2.
        viewModel.dispatchAction(
            FeedEvent.FetchMyClosedMatches(
                getCurrentUser()?.id ?: throw NullPointerException(),
                1
            )
        )
        // Attached last, so no scroll-triggered load can run before the first page request.
        setupEndlessScroll()
    }


    /**
     * Called from onLoadMore; the page sent is the listener's page plus one, e.g. page 3 requests
     * 4.
     */
    private fun loadPage(page: Int) {
        domainService.logDebug(TAG, "PageNo:-> $page")
        domainService.logDebug(TAG, "Trigger_2")
        viewModel.dispatchAction(
            FeedEvent.FetchMyClosedMatches(
                getCurrentUser()?.id ?: throw NullPointerException(),
                page + 1
            )
        )
    }

    private fun onEmptyFeed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * League, cancel, accept, reject and edit callbacks for open matches are accepted and ignored.
     */
    override fun onMatchLeagueClick(match: IMatch) {

    }

    override fun onMatchCancelClick(match: OpenMatch) {

    }

    override fun onMatchAcceptClick(match: OpenMatch) {
    }

    override fun onMatchRejectClick(match: OpenMatch) {

    }

    override fun onMatchEditClick(match: OpenMatch) {
    }

    /**
     * The when covers all four FeedFilter values, so adding a filter stops this compiling until it
     * gets a title.
     */
    private fun updateFilterTitle(filter: FeedFilter) {
        filter_text.text = when (filter) {
            FeedFilter.MY_MATCHES -> getString(R.string.label_filter_my_matches)
            FeedFilter.MY_CLUB -> getString(R.string.label_filter_my_club)
            FeedFilter.MY_CITY -> getString(R.string.label_filter_my_city)
            FeedFilter.GLOBAL -> getString(R.string.label_filter_global)
        }
    }

    /**
     * Score and date callbacks for scheduled matches are accepted and ignored.
     */
    override fun onMatchAddScoreClick(match: ScheduledMatch) {
    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {
    }

    /**
     * The list is cleared before the event so old rows do not stay under the new filter title.
     */
    override fun onFilterSelected(filter: FeedFilter) {
        feedAdapter.clearItems()
        viewModel.dispatchAction(
            FeedEvent.OnFeedFilterChanged(
                getCurrentUser()?.id ?: throw NullPointerException(),
                filter
            )
        )
    }

    /**
     * A null or empty list picks a content type and action button for the current filter. MY_CLUB
     * and MY_CITY each choose between two types: when the club or city is missing, the button
     * opens user settings with request 1005, which onActivityResult handles. Otherwise the button
     * calls listener?.onChatTabSelected.
     */
    private fun updateEmptyState(filter: FeedFilter, list: List<ClosedMatch>?, isRefreshing: Boolean) {
        if (isRefreshing) {
            emptyListLayout.gone()
            return
        }

        if (list.isNullOrEmpty()) {
            contentInfoWidget.let {
                when (filter) {
                    FeedFilter.MY_MATCHES -> {
                        it.setContentType(30)
                        it.onActionClick = {
                            listener?.onChatTabSelected()
                        }
                    }

                    FeedFilter.MY_CLUB -> {
                        // A missing user also yields a null club, so the settings branch is taken.
                        getCurrentUser()?.profile?.club.also { club ->
                            when (club) {
                                null -> {
                                    it.setContentType(32)
                                    it.onActionClick = {
                                        presentationService.openUserSettings(this, 1005)
                                    }
                                }
                                else -> {
                                    it.setContentType(31)
                                    it.onActionClick = {
                                        listener?.onChatTabSelected()
                                    }
                                }
                            }
                        }
                    }

                    FeedFilter.MY_CITY -> {
                        // As with the club, a null user or a null city leads to the settings
                        // action.
                        getCurrentUser()?.profile?.city.also { city ->
                            when (city) {
                                null -> {
                                    it.setContentType(34)
                                    it.onActionClick = {
                                        presentationService.openUserSettings(this, 1005)
                                    }
                                }
                                else -> {
                                    it.setContentType(33)
                                    it.onActionClick = {
                                        listener?.onChatTabSelected()
                                    }
                                }
                            }
                        }
                    }

                    FeedFilter.GLOBAL -> {
                        it.setContentType(35)
                        it.onActionClick = {
                            listener?.onChatTabSelected()
                        }
                    }
                }
            }
            // The layout is shown only when the adapter is already empty, so rows from an earlier
            // state keep it hidden.
            if (feedAdapter.itemCount < 1) {
                emptyListLayout.visible()
            }
        } else {
            emptyListLayout.gone()
        }
    }

    /**
     * The match is cast to ClosedMatch, so any other match type throws here. The index is stored
     * for onResume before the edit event is dispatched.
     */
    override fun onMatchClicked(match: IMatch) {
        foundIndex = feedAdapter.indexOfMatch(match as ClosedMatch)
        domainService.logDebug(TAG, "INDEX_FOUND:-> $foundIndex")
        viewModel.dispatchAction(FeedEvent.OnMatchEditClick(match))

    }

}
