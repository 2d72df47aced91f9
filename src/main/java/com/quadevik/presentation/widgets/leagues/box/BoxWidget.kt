/*
 * Shows one league box as a card: a header with its number, a list of its players or teams, and a
 * results button. setBox picks the adapter by box type, creates each kind once and reuses it, and
 * swaps it onto the shared RecyclerView. The widget listens to both adapters and relays their
 * clicks, along with the results click, to its own listener.
 */
package com.quadevik.presentation.widgets.leagues.box

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.BoxType
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.view.singleClickListener

import kotlinx.android.synthetic.main.widget_box.view.*

class BoxWidget @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context!!, attrs, defStyleAttr), BoxPlayersAdapter.Listener, BoxTeamsAdapter.Listener {

    // Created lazily in setBox and then kept, so later setBox calls only refresh the data and
    // sportType.
    private var boxPlayersAdapter: BoxPlayersAdapter? = null
    private var boxTeamsAdapter: BoxTeamsAdapter? = null

    var listener: BoxWidgetListener? = null

    init {
        initView()
    }

    interface BoxWidgetListener {
        fun onResultsClick()
        fun onPlayerClick(player: IPlayer)
        fun onTeamClick(team: Team)
    }

    override fun onPlayerClick(player: IPlayer) {
        listener?.onPlayerClick(player)
    }

    override fun onTeamClick(team: Team) {
        listener?.onTeamClick(team)
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_box, this)

        // Fresh IDs keep several BoxWidget cards in one hierarchy from sharing the layout's IDs.
        boxName.id = View.generateViewId()
        playersRv.id = View.generateViewId()

        resultsTv.id = View.generateViewId()
        resultsTv.singleClickListener { listener?.onResultsClick() }

        playersRv.layoutManager = LinearLayoutManager(context)
    }

    fun setBox(box: Box, sportType: SportType) {
        // DOUBLES shows teams; every other box type shows individual players.
        if (box.type == BoxType.DOUBLES) {
            if (boxTeamsAdapter == null) {
                boxTeamsAdapter = BoxTeamsAdapter().apply { listener = this@BoxWidget }
            }
            boxTeamsAdapter?.sportType = sportType
            boxTeamsAdapter?.setData(box.teams)
            playersRv.adapter = boxTeamsAdapter
        } else {
            if (boxPlayersAdapter == null) {
                boxPlayersAdapter = BoxPlayersAdapter().apply { listener = this@BoxWidget }
            }
            boxPlayersAdapter?.sportType = sportType
            boxPlayersAdapter?.setData(box.players)
            playersRv.adapter = boxPlayersAdapter
        }

        // The shown number is box.number + 1, so box 0 appears as 1; the user's own box gets its
        // own title string and header colour.
        if (box.isCurrentUserBox) {
            boxName.text = context.getString(R.string.placeholder_box_title_your, box.number + 1)
            boxName.setBackgroundResource(R.color.colorBoxHeaderUsers)
        } else {
            boxName.text = context.getString(R.string.placeholder_box_title_default, box.number + 1)
            boxName.setBackgroundResource(R.color.colorBoxHeaderDefault)
        }
    }

    // Only the results button is toggled; the header and the list stay visible.
    fun setBoxButtonsVisibility(showBoxButtons: Boolean) {
        resultsTv.isVisible = showBoxButtons
    }
}
