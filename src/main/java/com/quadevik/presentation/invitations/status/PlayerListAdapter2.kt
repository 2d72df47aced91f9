/*
 * Binds PlayerItem entries, taken from BaseAdapter's storage through getItem, into player rows of
 * a RecyclerView. Each row shows the profile's first name and avatar. A row is marked negatively
 * when its item is REJECTED, and taps report the item and its current adapter position to an
 * optional listener.
 */
package com.quadevik.presentation.invitations.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.Profile
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.item_player.view.*

class PlayerListAdapter2 : BaseAdapter<PlayerItem, RecyclerView.ViewHolder>() {
    // Optional, and taps are ignored while it is null.
    var listener: OnPlayerClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PlayerViewHolder is created below, so this check passes for every holder made here.
        if (holder is PlayerViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player, parent, false)

        return PlayerViewHolder(view)
    }


    inner class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The font is set once per holder rather than on each bind, since it is the same for
            // every item.
            itemView.playerWidget.setTypeface(ResourcesCompat.getFont(itemView.context, R.font.museo_sans_700))
        }

        fun bind(item: PlayerItem) {
            val profile: Profile = item.player.profile()
            // Assigned on every bind, true or false, so a recycled row does not keep the highlight
            // of an earlier rejected item.
            itemView.playerWidget.isNegativeHighlighted = item.type == PlayerItemState.REJECTED
            itemView.playerWidget.setName(profile.firstName)
            itemView.playerWidget.setAvatar(profile.avatarUrl)

            // The listener and adapterPosition are both read when the click fires, so the reported
            // position follows later moves of the row.
            itemView.playerWidget.singleClickListener {
                listener?.onPlayerClick(item, adapterPosition)
            }
        }
    }


    interface OnPlayerClickListener {
        fun onPlayerClick(item: PlayerItem, position: Int)
    }
}
