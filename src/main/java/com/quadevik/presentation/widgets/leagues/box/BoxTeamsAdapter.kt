/*
 * Binds each team of a doubles box to one results row showing both players' avatars and names, a
 * team rating badge chosen by sport, and the match counts. The owner sets sportType and listener,
 * then supplies the list through BaseAdapter. onCreateViewHolder always builds a
 * TeamResultsViewHolder, so the type check in onBindViewHolder always passes here. Clicking a row
 * reports the team at the bound position.
 */
package com.quadevik.presentation.widgets.leagues.box

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.singleClickListener

import kotlinx.android.synthetic.main.item_box_team_results.view.*

class BoxTeamsAdapter : BaseAdapter<Team, RecyclerView.ViewHolder>() {

    var listener: Listener? = null
    // Checked on every bind; anything other than PADEL, null included, shows the tennis ranking on
    // an orange circle.
    var sportType: SportType? = null

    interface Listener {
        fun onTeamClick(team: Team)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TeamResultsViewHolder) holder.setData(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_box_team_results, parent, false)
        return TeamResultsViewHolder(view)
    }

    inner class TeamResultsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init { itemView.tag = true }

        fun setData(team: Team, position: Int) {
            val profile1 = team.player1.profile()
            val profile2 = team.player2.profile()

            ImageLoader.loadAvatar(profile1.avatarUrlThumb, itemView.topPlayerAvatarIv)
            ImageLoader.loadAvatar(profile2.avatarUrlThumb, itemView.bottomPlayerAvatarIv)

            // The badge background is set in both branches, so a recycled row never keeps the
            // other sport's colour.
            if (sportType == SportType.PADEL) {
                itemView.teamRankTv.text = team.padelRating().string()
                itemView.teamRankTv.setBackgroundResource(R.drawable.bg_blue_circle)
            } else {
                itemView.teamRankTv.text = team.tennisRanking().string()
                itemView.teamRankTv.setBackgroundResource(R.drawable.bg_orange_circle)
            }

            // Each slot is checked on its own, so either name or both names can become the label
            // string for the current user.
            if (team.player1.isCurrentUser()) {
                itemView.topPlayerNameTv.setText(R.string.label_you)
            } else {
                itemView.topPlayerNameTv.text = profile1.firstName
            }
            if (team.player2.isCurrentUser()) {
                itemView.bottomPlayerNameTv.setText(R.string.label_you)
            } else {
                itemView.bottomPlayerNameTv.text = profile2.firstName
            }

            // The team's counts come only from player1's pivot; when it is null every counter is
            // blanked, so a recycled row shows no stale numbers.
            team.player1.pivot()?.let {
                itemView.playedTv.text = it.played.toString()
                itemView.winTv.text = it.won.toString()
                itemView.drawTv.text = it.tied.toString()
                itemView.loseTv.text = it.lost.toString()
                itemView.pointsTv.text = it.points.toString()
            } ?: run {
                itemView.playedTv.text = ""
                itemView.winTv.text = ""
                itemView.drawTv.text = ""
                itemView.loseTv.text = ""
                itemView.pointsTv.text = ""
            }

            // Every team row is clickable, unlike the player rows, where the current user's row
            // has its click cleared.
            itemView.singleClickListener {
                listener?.onTeamClick(getItem(position))
            }
        }
    }
}
