/*
 * A RecyclerView adapter for a row of fixed-size cards, backed by its own list of IUser. Entries
 * whose isAnonymous is true become a find-players action card, and all others become
 * SuggestedPlayerWidget cards, each given the constructor's width and height. Clicks go to the
 * Listener held when a card is bound. The list changes only through setSuggestedPlayers, which
 * rebinds everything, or removeItem, which notifies a single removal.
 */
package com.quadevik.presentation.widgets.players

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.isAnonymous
import com.quadevik.presentation.R
import kotlinx.android.synthetic.main.item_suggested_connection_find.view.*
import kotlinx.android.synthetic.main.widget_suggested_player.view.*

class SuggestedPlayersAdapter(
    private val itemWidthPx: Int,
    private val itemHeightPx: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onFindPlayersClick()
        fun onPlayerClick(user: IUser)
        fun onConnectClick(user: IUser)
    }

    private val itemTypeUser = 1
    private val itemTypeActionFind = 2

    private var listener: Listener? = null

    private val data = mutableListOf<IUser>()

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Each entry decides its own view type, so an anonymous IUser anywhere in the list turns
        // into the action card at that position.
        return when (data[position].isAnonymous) {
            false -> itemTypeUser
            true -> itemTypeActionFind
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolderNew -> holder.bind(data[position], listener)
            is FindPlayersViewHolder -> holder.bind(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == itemTypeUser -> {
                val widget = SuggestedPlayerWidget(parent.context).also {
                    // Both view types get plain ViewGroup.LayoutParams with the constructor's
                    // pixel size, replacing any params the view already had.
                    it.layoutParams = ViewGroup.LayoutParams(itemWidthPx, itemHeightPx)
                }
                ItemViewHolderNew(widget)
            }
            viewType == itemTypeActionFind -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_connection_find, parent, false).also {
                    it.layoutParams = ViewGroup.LayoutParams(itemWidthPx, itemHeightPx)
                }
                FindPlayersViewHolder(view)
            }
            else -> throw RuntimeException("SuggestedPlayersAdapter: unknown viewType: $viewType")
        }
    }

    class ItemViewHolderNew(itemView: SuggestedPlayerWidget) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: IUser, listener: Listener?) {
            (itemView as SuggestedPlayerWidget).let {
                it.setUser(user)
                // These lambdas capture the listener value passed at bind time, so a listener set
                // later reaches this card only when it is bound again.
                it.setOnClickListener { listener?.onPlayerClick(user) }
                it.suggestedPlayerConnectBtn.setOnClickListener { listener?.onConnectClick(user) }
            }
        }
    }

    class FindPlayersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(listener: Listener?) {
            itemView.find_players_btn.setOnClickListener { listener?.onFindPlayersClick() }
        }
    }

    fun removeItem(item: IUser): Boolean {
        // The index is read before removal so the right position can be notified. When the item is
        // absent, remove returns false and nothing is notified. Matching follows IUser's equals.
        val index = data.indexOf(item)
        val result = data.remove(item)
        if (result) {
            notifyItemRemoved(index)
        }
        return result
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setSuggestedPlayers(suggestedPlayers: List<IUser>) {
        data.apply {
            clear()
            addAll(suggestedPlayers)
        }
        notifyDataSetChanged()
    }
}
