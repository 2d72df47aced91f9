/*
 * Shows a ladder box card with the box name and at most five participant rows in a RecyclerView,
 * and passes clicks out through Listener. setBox chooses teams for doubles boxes and players for
 * all other types, cuts the list to a five-row window, and gives it to the adapter. The widget
 * makes itself the adapter's listener, so player and team clicks on rows pass through to the outer
 * listener. The show-more and results controls also report to the same listener.
 */
package com.quadevik.presentation.widgets.leagues.ladder

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.BoxType
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.view.singleClickListener

import kotlinx.android.synthetic.main.widget_box_ladder.view.*

class LadderBoxWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), LadderBoxAdapter.Listener {

    // Receives every click from this card; if it is null, clicks are dropped.
    var listener: Listener? = null

    private val boxAdapter = LadderBoxAdapter()

    interface Listener {
        fun onShowMoreClick()
        fun onResultsClick()
        fun onPlayerClick(player: IPlayer)
        fun onTeamClick(team: Team)
    }

    init {
        initView()
        boxAdapter.listener = this
    }

    // Lists of five or fewer are returned unchanged. For longer lists, the current user's box
    // shows a five-row window around that user's last row, and any other box shows the first five
    // rows.
    private fun getBoxParticipantsShortList(
        participants: List<IParticipant>,
        isCurrentUserBox: Boolean,
    ): List<IParticipant> {
        var shortList = participants
        if (participants.size > 5) {
            if (isCurrentUserBox) {
                val lastIndex = participants.size - 1
                // Last participant of the current user, or the first row when there is none
                val userPosition =
                    participants
                        .withIndex()
                        .lastOrNull { it.value.isCurrentUserParticipant() }
                        ?.index ?: 0
                shortList =
                    when {
                        // With 10 rows, a user at index 1 gets rows 0..4.
                        userPosition <= 2 -> {
                            participants.subList(0, 5)
                        }
                        // With 10 rows (lastIndex 9), a user at index 8 is at or past 7, so the
                        // window is rows 5..9.
                        userPosition >= lastIndex - 2 -> {
                            participants.subList(lastIndex - 4, lastIndex + 1)
                        }
                        else -> {
                            participants.subList(userPosition - 2, userPosition + 3)
                        }
                    }
            } else {
                shortList = participants.subList(0, 5)
            }
        }
        return shortList
    }

    private fun initView() {
        inflate(context, R.layout.widget_box_ladder, this)
        // Fresh ids keep several of these cards on one screen from sharing the layout's view ids.
        boxNameTv.id = View.generateViewId()
        playersRv.id = View.generateViewId()
        showMoreLayout.id = View.generateViewId()
        resultsTv.id = View.generateViewId()
        showMoreLayout.singleClickListener { listener?.onShowMoreClick() }
        resultsTv.singleClickListener { listener?.onResultsClick() }
        // The layout manager is set once here; setBox only swaps data and the adapter.
        playersRv.layoutManager = LinearLayoutManager(context)
    }

    override fun onPlayerClick(player: IPlayer) {
        listener?.onPlayerClick(player)
    }

    override fun onTeamClick(team: Team) {
        listener?.onTeamClick(team)
    }

    fun setBox(
        box: Box,
        boxName: String,
        sportType: SportType,
    ) {
        boxNameTv.text = boxName
        boxAdapter.sportType = sportType
        if (box.type == BoxType.DOUBLES) {
            boxAdapter.setData(getBoxParticipantsShortList(box.teams, box.isCurrentUserBox))
        } else {
            boxAdapter.setData(getBoxParticipantsShortList(box.players, box.isCurrentUserBox))
        }

        playersRv.adapter = boxAdapter
    }
}
