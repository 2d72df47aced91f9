/*
 * Shows a user's connections as a RecyclerView list in which each row holds a user widget with a
 * trashcan action. Row taps and trashcan taps go to the ConnectionsListener set through
 * setListener. setData diffs the old list against the new one and then dispatches only the changed
 * rows.
 */
package com.quadevik.presentation.feature.connections.my

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.UserDiffCallback
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.item_user_connected.view.scalaUserWidget

class ConnectionsAdapter : BaseAdapter<IUser, ConnectionsAdapter.ConnectionViewHolder>() {

    private var listener: ConnectionsListener? = null

    fun setListener(listener: ConnectionsListener) {
        this.listener = listener
    }

    fun getListener(): ConnectionsListener? = listener

    override fun setData(data: List<IUser>) {
        // The callback must capture the old items before they are replaced. calculateDiff runs on
        // the calling thread.
        val callback = UserDiffCallback(items, data)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

        // The items are swapped before the dispatch, so any rebind that the dispatched updates
        // trigger reads the new list.
        items.clear()
        items.addAll(data)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ConnectionViewHolder, position: Int) {
        val user = getItem(position)
        holder.bind(user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_connected, parent, false)
        return ConnectionViewHolder(view)
    }

    inner class ConnectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Black is only an initial value. The init block replaces it once per holder rather than
         * on each bind.
         */
        private var iconTint = Color.BLACK

        init {
            iconTint = ContextCompat.getColor(itemView.context, R.color.colorIconTintNegative)
        }

        fun bind(user: IUser) {
            itemView.scalaUserWidget.setUser(user)

            // Recycled holders show different users, so the click handlers are set again on every
            // bind. The listener field is read when the click happens, not when the row is bound.
            itemView.scalaUserWidget.singleClickListener {
                listener?.onUserClicked(user)
            }

            // The resolved theme resource is passed as the action's background.
            val outValue = TypedValue()
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                outValue, true
            )

            itemView.scalaUserWidget.setAction(
                R.drawable.ic_trashcan,
                outValue.resourceId,
                iconTint
            ) {
                listener?.onRemoveClicked(user)
            }
        }
    }

    interface ConnectionsListener {
        fun onUserClicked(user: IUser)
        fun onRemoveClicked(user: IUser)
    }

}
