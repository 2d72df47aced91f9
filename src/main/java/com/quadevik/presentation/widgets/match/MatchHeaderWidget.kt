/*
 * Shows a match header bar: the short start date, a sport icon, and a background colour with a
 * result label. setMatchHeader is the single public entry point. It always writes the date and the
 * icon, then chooses a closed-league, closed or default styling depending on whether the match is
 * closed and has a league. Each styling sets both the background and gameResultTv, so a re-bind
 * overwrites the previous match's look.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.league
import com.quadevik.presentation.R
import com.quadevik.presentation.view.dpToPx

class MatchHeaderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_match_header, this)

        // A 48 dp minimum is converted to pixels for the device density.
        minimumHeight = dpToPx(context, 48)
    }

    /**
     * League results distinguish only WIN and LOSS. FRIENDLY, OTHER and UNKNOWN all fall into the
     * else branch, which gives the "other" colour and an empty label.
     */
    private fun applyClosedLeagueMatchHeader(match: ClosedMatch) {
        val result = match.resultType

        when (result) {
            ClosedMatchResultType.WIN -> {
                setBackgroundResource(R.color.match_header_win)
                findViewById<TextView>(R.id.gameResultTv).setText(R.string.label_match_result_win)
            }
            ClosedMatchResultType.LOSS -> {
                setBackgroundResource(R.color.match_header_loss)
                findViewById<TextView>(R.id.gameResultTv).setText(R.string.label_match_result_loss)
            }
            else -> {
                setBackgroundResource(R.color.match_header_other)
                findViewById<TextView>(R.id.gameResultTv).setText("")
            }
        }
    }

    /**
     * Each result has its own branch. UNKNOWN reuses the friendly colour but shows no label,
     * unlike FRIENDLY.
     */
    private fun applyClosedMatchHeader(match: ClosedMatch) {
        val result = match.resultType

        when (result) {
            ClosedMatchResultType.WIN -> {
                setBackgroundResource(R.color.match_header_win)
                findViewById<TextView>(R.id.gameResultTv).setText(R.string.label_match_result_win)
            }
            ClosedMatchResultType.LOSS -> {
                setBackgroundResource(R.color.match_header_loss)
                findViewById<TextView>(R.id.gameResultTv).setText(R.string.label_match_result_loss)
            }
            ClosedMatchResultType.FRIENDLY -> {
                setBackgroundResource(R.color.match_header_friendly)
                findViewById<TextView>(R.id.gameResultTv).setText(R.string.label_match_result_friendly)
            }
            ClosedMatchResultType.OTHER -> {
                setBackgroundResource(R.color.match_header_other)
                findViewById<TextView>(R.id.gameResultTv).setText("")
            }
            ClosedMatchResultType.UNKNOWN -> {
                setBackgroundResource(R.color.match_header_friendly)
                findViewById<TextView>(R.id.gameResultTv).setText("")
            }
        }
    }

    /**
     * Used for every match that is not a ClosedMatch.
     */
    private fun applyDefaultMatchHeader() {
        setBackgroundResource(R.color.match_header_default)
        findViewById<TextView>(R.id.gameResultTv).setText("")
    }

    fun setMatchHeader(match: IMatch) {
        val date = DateUtils2.formatter.formatShort(match.date().startDateTime)
        findViewById<TextView>(R.id.gameDateTimeTv).setText(date)

        val sportType = match.meta().sport

        // UNKNOWN clears the drawable so an icon from an earlier bind does not remain.
        when (sportType) {
            SportType.TENNIS ->
                findViewById<ImageView>(R.id.gameSportIv).setImageResource(R.drawable.ic_tennis)
            SportType.PADEL ->
                findViewById<ImageView>(R.id.gameSportIv).setImageResource(R.drawable.ic_paddle)
            SportType.UNKNOWN ->
                findViewById<ImageView>(R.id.gameSportIv).setImageDrawable(null)
        }

        if (match is ClosedMatch) {
            // A non-null league() routes the match to the reduced league styling.
            if (match.league() != null)
                applyClosedLeagueMatchHeader(match)
            else
                applyClosedMatchHeader(match)
        }
        else {
            applyDefaultMatchHeader()
        }
    }

}
