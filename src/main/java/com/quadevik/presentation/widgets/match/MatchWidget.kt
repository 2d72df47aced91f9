/*
 * Serves as the abstract card base for match widgets, giving subclasses helpers that fill a header
 * and player slots from a match. The helpers look up views by id on each call, so a subclass
 * layout must contain gameDateTimeTv and gameSportIv before applyHeaderView runs. Click handling
 * goes through a MatchListener that the caller passes to each applyPlayerView call.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isAnonymous
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.OldAvatarWidget
import kotlin.jvm.JvmOverloads

abstract class MatchWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Public API
     */

    interface MatchListener {
        fun onMatchClick(match: IMatch)
        fun onMatchPlayerClick(player: IPlayer)
        fun onMatchChatClick(match: IMatch)
    }

    /**
     * Protected API
     */

    protected open fun applyHeaderView(match: IMatch) {
        val startDateTimeStr = DateUtils2.formatter.formatShort(match.date().startDateTime)
        findViewById<TextView>(R.id.gameDateTimeTv).text = startDateTimeStr

        // Sport values other than these three leave whatever image the icon already shows.
        when (match.meta().sport) {
            SportType.TENNIS -> findViewById<ImageView>(R.id.gameSportIv).setImageResource(R.drawable.ic_tennis)
            SportType.PADEL -> findViewById<ImageView>(R.id.gameSportIv).setImageResource(R.drawable.ic_paddle)
            SportType.UNKNOWN -> findViewById<ImageView>(R.id.gameSportIv).setImageDrawable(null)
            else -> {
                // Do nothing
            }
        }
    }

    protected fun applyPlayerView(playerAw: OldAvatarWidget, playerNameTv: TextView, player: IPlayer?,
                                  sportType: SportType?, listener: MatchListener?) {
        // An empty slot gets a null player, loses any earlier click handler and a blank name, so
        // it shows nothing from a previous player.
        if (player == null) {
            playerAw.setPlayer(player, sportType?.id())
            playerAw.clearClick()
            playerNameTv.text = ""
        } else {
            // An anonymous player gets the placeholder avatar but still shows a name and stays
            // clickable.
            if (player.isAnonymous()) {
                playerAw.setAnonymousUser(sportType?.id())
            } else {
                playerAw.setPlayer(player, sportType?.id())
            }

            playerNameTv.text = player.name()
            // The handler captures this player, and a click does nothing if the listener is null.
            playerAw.singleClickListener {
                listener?.onMatchPlayerClick(player)
            }
        }
    }
}
