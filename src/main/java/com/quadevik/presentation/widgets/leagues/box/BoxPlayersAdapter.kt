/*
 * Binds each player of a singles box to one results row: the avatar, a rating badge chosen by
 * sport, a name, and the played, won, tied, lost and points counts. The owner sets sportType and
 * listener, then hands over the list through BaseAdapter. Every holder created here is a
 * PlayerResultsViewHolder, and clicking a row passes the player at that bound position to the
 * listener. Because rows are recycled, each bind resets the click handler and the counters before
 * filling them again.
 */
package com.quadevik.presentation.widgets.leagues.box

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener

import kotlinx.android.synthetic.main.item_box_player_results.view.*

class BoxPlayersAdapter : BaseAdapter<IPlayer, RecyclerView.ViewHolder>() {

    // Receives row clicks; while it is null, clicks are dropped.
    var listener: Listener? = null
    // Read on every bind, so a change shows only on rows bound afterwards; null falls into the
    // tennis branch.
    var sportType: SportType? = null

    interface Listener {
        fun onPlayerClick(player: IPlayer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlayerResultsViewHolder) holder.setData(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_box_player_results, parent, false)
        return PlayerResultsViewHolder(view)
    }

    inner class PlayerResultsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init { itemView.tag = true }

        fun setData(player: IPlayer, position: Int) {
            val profile = player.profile()
            val sportProfile: SportProfile = player.sportProfile()

            ImageLoader.loadAvatar(profile.avatarUrlThumb, itemView.playerAvatarPiv)

            // Example: PADEL shows padelRating on blue, while TENNIS or null shows tennisRanking
            // on orange.
            if (sportType == SportType.PADEL) {
                itemView.playerAvatarPiv.setPlayerRanking(sportProfile.padelRating().string(), R.color.colorAppBlue)
            } else {
                itemView.playerAvatarPiv.setPlayerRanking(sportProfile.tennisRanking().string(), R.color.colorAppOrange)
            }

            // The current user's row shows the label string instead of a name and has its click
            // cleared, so a recycled row that last showed another player no longer reacts to
            // clicks.
            if (player.isCurrentUser()) {
                itemView.playerNameTv.setText(R.string.label_you)
                itemView.clearClick()
            } else {
                itemView.playerNameTv.text = profile.firstName
                itemView.singleClickListener {
                    listener?.onPlayerClick(getItem(position))
                }
            }

            // Blank the counters first so a player without pivot data doesn't keep the counts of
            // the player this row showed before.
            itemView.playedTv.text = ""
            itemView.winTv.text = ""
            itemView.drawTv.text = ""
            itemView.loseTv.text = ""
            itemView.pointsTv.text = ""
            player.pivot()?.let {
                itemView.playedTv.text = it.played.toString()
                itemView.winTv.text = it.won.toString()
                itemView.drawTv.text = it.tied.toString()
                itemView.loseTv.text = it.lost.toString()
                itemView.pointsTv.text = it.points.toString()
            }
        }
    }
}
