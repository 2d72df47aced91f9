/*
 * Shows a pull-to-refresh list of agenda items and passes user actions on it to one host callback.
 * Each constructor inflates the layout first and then wires up the adapter, the layout manager,
 * the spacing and the refresh listener. After that the host calls render with an AgendaUiModel.
 * This hands the items to the adapter, drives the refresh spinner and toggles the info widget.
 * Item clicks come from AgendaAdapter through the AgendaListener methods and are forwarded to
 * AgendaMatchesViewCallback when one is set.
 */
package com.quadevik.presentation.feature.agenda

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.feature.agenda.adapter.AgendaAdapter
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.view_planned_matches.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class AgendaMatchesView : ConstraintLayout, AgendaAdapter.AgendaListener, KoinComponent {

    /**
     * Resolved lazily from Koin, so the lookup first happens on the first render.
     */
    private val logger by inject<Logger>()

    /**
     * Receives all forwarded events. While it is null, clicks are dropped and a pull to refresh is
     * cancelled at once.
     */
    var callback: AgendaMatchesViewCallback? = null
    /**
     * Attached to the RecyclerView, with this view as its listener, only in initView during
     * construction. Assigning another adapter later does not reach the list.
     */
    var adapter: AgendaAdapter = AgendaAdapter()

    /**
     * All three constructors inflate before initView because initView reads plannedMatchesRv and
     * plannedMatchesRefreshLayout from the inflated layout.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_planned_matches, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_planned_matches, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_planned_matches, this)
        initView()
    }

    private fun initView() {
        adapter.setListener(this)
        plannedMatchesRv.adapter = adapter
        plannedMatchesRv.layoutManager = LinearLayoutManager(context)

        // 8 dp fills both horizontal and both vertical slots of the decoration, and 16 dp fills
        // both edge slots. The zero fallback applies only when there is no context.
        val horizontalSpacing = context?.dpToPx(8) ?: 0
        val verticalSpacing = context?.dpToPx(8) ?: 0
        val edgeSpacing = context?.dpToPx(16) ?: 0
        plannedMatchesRv.addItemDecoration(EdgeSpacingDecoration(
            horizontalSpacing,
            horizontalSpacing,
            verticalSpacing,
            verticalSpacing,
            edgeSpacing,
            edgeSpacing
        ))

        // With a callback, the spinner stays on until render receives isRefreshing false. Without
        // one, nothing would ever end it, so it is switched off here.
        plannedMatchesRefreshLayout.setOnRefreshListener {
            if (callback != null) {
                callback?.onRefresh()
            } else {
                plannedMatchesRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Called by the host for each new model. It hands the items to updateItems and makes the
     * spinner follow isRefreshing.
     */
    fun render(model: AgendaUiModel) {
        logger.logDebug("PlannedMatchesView", "updateUi -> agendaItems.size: ${model.agendaItems.size}")
        logger.logDebug("PlannedMatchesView", "updateUi -> isRefreshing: ${model.isRefreshing}")
        adapter.updateItems(model.agendaItems)
        plannedMatchesRefreshLayout.isRefreshing = model.isRefreshing
        // The info widget shows for zero or one item. For example, a list of 1 item shows it and a
        // list of 2 hides it.
        if (model.agendaItems.size <= 1) contentInfoWidget.visible() else contentInfoWidget.gone()
    }

    /**
     * The adapter's create-game click is reported as onRetry, because the callback has no
     * create-game method.
     */
    override fun onCreateGameClick() {
        callback?.onRetry()
    }

    /**
     * This and the following overrides pass their argument straight through. When no callback is
     * set, the click is ignored.
     */
    override fun onMatchAcceptClick(match: OpenMatch) {
        callback?.onMatchAcceptClick(match)
    }

    override fun onMatchAddScoreClick(match: ScheduledMatch) {
        callback?.onMatchAddScoreClick(match)
    }

    override fun onMatchCancelClick(match: OpenMatch) {
        callback?.onMatchCancelClick(match)
    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {
        callback?.onMatchChangeDateClick(match)
    }

    override fun onMatchChatClick(match: IMatch) {
        callback?.onMatchChatClick(match)
    }

    override fun onMatchClick(match: IMatch) {
        callback?.onMatchClick(match)
    }

    override fun onMatchEditClick(match: OpenMatch) {
        callback?.onMatchEditClick(match)
    }

    override fun onMatchLeagueClick(match: IMatch) {
        callback?.onMatchLeagueClick(match)
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        callback?.onMatchPlayerClick(player)
    }

    override fun onMatchRejectClick(match: OpenMatch) {
        callback?.onMatchRejectClick(match)
    }

    /**
     * Implemented by the host. onRefresh comes from pull to refresh, onRetry comes from the
     * create-game item click, and the rest mirror AgendaListener one to one.
     */
    interface AgendaMatchesViewCallback {
        fun onRetry()
        fun onRefresh()

        fun onMatchAcceptClick(match: OpenMatch)
        fun onMatchAddScoreClick(match: ScheduledMatch)
        fun onMatchCancelClick(match: OpenMatch)
        fun onMatchChangeDateClick(match: ScheduledMatch)
        fun onMatchChatClick(match: IMatch)
        fun onMatchClick(match: IMatch)
        fun onMatchEditClick(match: OpenMatch)
        fun onMatchLeagueClick(match: IMatch)
        fun onMatchPlayerClick(player: IPlayer)
        fun onMatchRejectClick(match: OpenMatch)
    }
}
