/*
 * Shows invited players as a list of avatar images. There is one view type, so onCreateViewHolder
 * inflates item_invited_player for every position. onBindViewHolder then hands the PlayerItem at
 * that position to its holder, which loads the player's avatar URL into the avatar view.
 */
package com.quadevik.presentation.invitations.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.support.ImageLoader.loadUserAvatar

import kotlinx.android.synthetic.main.item_invited_player.view.*

class PlayerListAdapter : BaseAdapter<PlayerItem, RecyclerView.ViewHolder>() {

    inner class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: PlayerItem) {

            // The PlayerItem's type is not read, so every entry renders the same way whatever its
            // state.
            val avatarUrl = item.player.profile().avatarUrl
            loadUserAvatar(avatarUrl, itemView.player_avatar)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PlayerViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invited_player, parent, false)
        return PlayerViewHolder(view)
    }
}
