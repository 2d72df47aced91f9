/*
 * Binds an OpenMatch into an invite card inflated at construction, filling the first accepted
 * player's slot and wiring chat, accept and reject taps to a MatchInviteListener. applyMatchView
 * does the binding, and hideButtons can follow it to remove the action row. Tap lambdas read the
 * listener when tapped, but applyPlayerView receives the listener's value at bind time, so set the
 * listener before calling applyMatchView.
 */
package com.quadevik.presentation.widgets.match.open

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils.hideViews
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.match.MatchWidget

class MatchInviteWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    /**
     * Adds the two replies to an invitation on top of MatchListener, whose chat and match
     * callbacks are also used here.
     */
    interface MatchInviteListener : MatchListener {
        fun onMatchAcceptClick(match: OpenMatch)
        fun onMatchRejectClick(match: OpenMatch)
    }

    /**
     * Every tap handler uses a safe call on this, so taps made while it is null do nothing.
     */
    var listener: MatchInviteListener? = null

    init {
        View.inflate(context, R.layout.widget_match_invite, this)
    }

    fun applyMatchView(match: OpenMatch) {
        applyHeaderView(match)

        // With an empty accepted list the first slot is not touched and keeps its previous
        // content.
        if (match.accepted.isNotEmpty()) {
            applyPlayerView(
                findViewById(R.id.player1AvatarIv),
                findViewById(R.id.player1NameTv),
                match.accepted[0],
                match.meta.sport,
                listener
            )
        }

        // Each lambda captures the match passed to this call.
        findViewById<TextView>(R.id.matchChatTv).singleClickListener {
            listener?.onMatchChatClick(match)
        }

        findViewById<TextView>(R.id.matchAcceptTv).singleClickListener {
            listener?.onMatchAcceptClick(match)
        }

        findViewById<TextView>(R.id.matchRejectTv).singleClickListener {
            listener?.onMatchRejectClick(match)
        }

        // Tapping the header opens the match only in builds that allow debug actions
        if (BuildConfig.ALLOW_DEBUG_ACTION) {
            findViewById<FrameLayout>(R.id.gameHeaderLayout).singleClickListener {
                listener?.onMatchClick(match)
            }
        }
    }

    fun hideButtons() {
        // Hands the three action labels and all three separators to hideViews, so the buttons and
        // their dividers go together.
        hideViews(
            findViewById<TextView>(R.id.matchChatTv),
            findViewById<TextView>(R.id.matchAcceptTv),
            findViewById<TextView>(R.id.matchRejectTv),
            findViewById<View>(R.id.buttonSeparatorSide1),
            findViewById<View>(R.id.buttonSeparatorSide2),
            findViewById<View>(R.id.buttonSeparator)
        )
    }
}
