/*
 * Base layout for match result rows that holds the shared logic for writing up to three set
 * scores. Subclasses inflate their own layout and pass in the three score views.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.players.Score

abstract class ResultWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Scans the list in order, and the first score whose set matches wins, so later duplicates are
     * ignored. With scores SET_1=6 and SET_3=4, the lookups give "6", "" and "4".
     */
    private fun getScore(results: List<Score>?, set: MatchSet): String {
        results?.forEach {
            if (it.set == set) return it.value.toString()
        }
        return ""
    }

    protected fun setScores(scores: List<Score>?, firstSetScoreTv: TextView, secondSetScoreTv: TextView, thirdSetScoreTv: TextView) {
        // A null list blanks all three views. An empty list gives the same result, because
        // getScore returns "" for each set.
        if (scores != null) {
            firstSetScoreTv.text = getScore(scores, MatchSet.SET_1)
            secondSetScoreTv.text = getScore(scores, MatchSet.SET_2)
            thirdSetScoreTv.text = getScore(scores, MatchSet.SET_3)
        } else {
            firstSetScoreTv.text = ""
            secondSetScoreTv.text = ""
            thirdSetScoreTv.text = ""
        }
    }
}
