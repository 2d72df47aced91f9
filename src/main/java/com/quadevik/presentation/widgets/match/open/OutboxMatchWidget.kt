/*
 * Binds an OpenMatch into an outbox card with up to four player slots, filling them from the
 * accepted list in order and wiring edit and cancel taps to an OutboxMatchListener. applyMatchView
 * first sets the visibility of slots 3 and 4 from the match type. It then fills each slot from an
 * accepted player, or marks it as invited through setInvitedState. hideButtons takes away the edit
 * and cancel controls. applyPlayerView receives the listener's value at bind time, so the listener
 * should be set before binding.
 */
package com.quadevik.presentation.widgets.match.open

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils.hideViews
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.OldAvatarWidget
import com.quadevik.presentation.widgets.match.MatchWidget

class OutboxMatchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    /**
     * Adds the sender-side edit and cancel actions to MatchListener.
     */
    interface OutboxMatchListener : MatchListener {
        fun onMatchEditClick(match: OpenMatch)
        fun onMatchCancelClick(match: OpenMatch)
    }

    var listener: OutboxMatchListener? = null

    init {
        View.inflate(context, R.layout.widget_match_outbox, this)
    }

    /**
     * Marks a slot with no accepted player: the avatar shows the invited placeholder icon and the
     * name text is cleared.
     */
    private fun setInvitedState(
        playerBackgroundView: View,
        playerAw: OldAvatarWidget,
        playerNameTv: TextView
    ) {
        playerAw.setImageResource(R.drawable.ic_game_invited_user_placeholder)
        playerNameTv.text = null
    }

    /**
     * Slots 3 and 4 are switched as a pair; their background, avatar and name views all get the
     * same visibility.
     */
    private fun setExtraPlayersVisibility(visibility: Int) {
        findViewById<View>(R.id.player3AvatarBackgroundView).visibility = visibility
        findViewById<OldAvatarWidget>(R.id.player3AvatarIv).visibility = visibility
        findViewById<TextView>(R.id.player3NameTv).visibility = visibility

        findViewById<View>(R.id.player4AvatarBackgroundView).visibility = visibility
        findViewById<OldAvatarWidget>(R.id.player4AvatarIv).visibility = visibility
        findViewById<TextView>(R.id.player4NameTv).visibility = visibility
    }

    fun applyMatchView(match: OpenMatch) {
        applyHeaderView(match)

        // Example: a DOUBLE match shows four slots, and any other type shows two, with slots 3 and
        // 4 set to GONE.
        if (match.meta.type == MatchType.DOUBLE) setExtraPlayersVisibility(View.VISIBLE)
        else setExtraPlayersVisibility(View.GONE)

        // Slot 1 has no else branch, so with an empty accepted list it keeps whatever it showed
        // before.
        if (match.accepted.isNotEmpty()) {
            applyPlayerView(
                findViewById(R.id.player1AvatarIv),
                findViewById(R.id.player1NameTv),
                match.accepted[0],
                match.meta.sport,
                listener
            )
        }

        // Slot n is filled once accepted holds at least n entries. Example: two accepted players
        // in a DOUBLE match fill slots 1 and 2, and slots 3 and 4 become invited placeholders.
        if (match.accepted.size > 1) {
            applyPlayerView(
                findViewById(R.id.player2AvatarIv),
                findViewById(R.id.player2NameTv),
                match.accepted[1],
                match.meta.sport,
                listener
            )
            // Filled slots get the white circle background; the invited branch does not change the
            // background view.
            findViewById<View>(R.id.player2AvatarBackgroundView).background =
                ContextCompat.getDrawable(context, R.drawable.bg_white_circle)
        } else {
            setInvitedState(
                findViewById(R.id.player2AvatarBackgroundView),
                findViewById(R.id.player2AvatarIv),
                findViewById(R.id.player2NameTv)
            )
        }

        // Slots 3 and 4 are still filled or set to the placeholder when setExtraPlayersVisibility
        // has hidden them.
        if (match.accepted.size > 2) {
            applyPlayerView(
                findViewById(R.id.player3AvatarIv),
                findViewById(R.id.player3NameTv),
                match.accepted[2],
                match.meta.sport,
                listener
            )
            findViewById<View>(R.id.player3AvatarBackgroundView).background =
                ContextCompat.getDrawable(context, R.drawable.bg_white_circle)
        } else {
            setInvitedState(
                findViewById(R.id.player3AvatarBackgroundView),
                findViewById(R.id.player3AvatarIv),
                findViewById(R.id.player3NameTv)
            )
        }

        if (match.accepted.size > 3) {
            applyPlayerView(
                findViewById(R.id.player4AvatarIv),
                findViewById(R.id.player4NameTv),
                match.accepted[3],
                match.meta.sport,
                listener
            )
            findViewById<View>(R.id.player4AvatarBackgroundView).background =
                ContextCompat.getDrawable(context, R.drawable.bg_white_circle)
        } else {
            setInvitedState(
                findViewById(R.id.player4AvatarBackgroundView),
                findViewById(R.id.player4AvatarIv),
                findViewById(R.id.player4NameTv)
            )
        }

        // These handlers read the listener when tapped, so a listener set after binding still
        // receives the taps.
        findViewById<TextView>(R.id.gameEditTv).singleClickListener {
            listener?.onMatchEditClick(match)
        }

        findViewById<TextView>(R.id.gameCancelTv).singleClickListener {
            listener?.onMatchCancelClick(match)
        }

        // Tapping the header opens the match only in builds that allow debug actions
        if (BuildConfig.ALLOW_DEBUG_ACTION) {
            findViewById<FrameLayout>(R.id.gameHeaderLayout).singleClickListener {
                listener?.onMatchClick(match)
            }
        }
    }

    fun hideButtons() {
        // Hands the edit and cancel labels and the buttonSeparatorSide1 divider to hideViews.
        hideViews(
            findViewById<TextView>(R.id.gameEditTv),
            findViewById<TextView>(R.id.gameCancelTv),
            findViewById<View>(R.id.buttonSeparatorSide1)
        )
    }
}
