/*
 * RecyclerView adapter that lists users and picks each row's connection action button from that
 * user's relation status. Rows are inflated from item_user_connected and filled in UserViewHolder.
 * Row and action clicks go to the optional ConnectionsListener. New lists replace the items
 * through a DiffUtil pass, so only changed rows are redrawn.
 */
package com.quadevik.presentation.feature.connections

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.UserDiffCallback
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.scala.data.chat.AppPreferences
import kotlinx.android.synthetic.main.item_user_connected.view.scalaUserWidget

class ConnectionsAdapter :
    BaseAdapter<IUser, ConnectionsAdapter.UserViewHolder>() {

    /**
     * Inner so that bind can reach the adapter's listener and loadCurrentUser.
     */
    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both tints are resolved once per holder from the item's context, so bind does not look
         * them up again for each row.
         */
        private var tintColor: Int = Color.BLACK
        private var tintColorNegative: Int = Color.BLACK

        init {
            tintColor = ContextCompat.getColor(itemView.context, R.color.colorIconTint)
            tintColorNegative =
                ContextCompat.getColor(itemView.context, R.color.colorIconTintNegative)
        }

        fun bind(user: IUser) {
            itemView.scalaUserWidget.setUser(user)

            // Reads the signed-in user from AppPreferences on every bind; the user's own row gets
            // no click handler and no action button.
            if (user.id().value == loadCurrentUser(itemView.context).id().value) {
                itemView.scalaUserWidget.setOnClickListener(null)
                itemView.scalaUserWidget.setAction(null, null,null, null)
            } else {
                itemView.scalaUserWidget.singleClickListener {
                    listener?.onUserClick(user)
                }

                // A connected user gets only the mutual-connections icon, with no background and a
                // null callback.
                if (user.relationStatus() == UserRelationStatus.CONNECTED) {
                    itemView.scalaUserWidget.setAction(R.drawable.ic_mutual_connections, null, tintColor, null)
                } else {
                    // Resolves the theme's borderless ripple into outValue.resourceId, which the
                    // clickable actions below use as their background.
                    val outValue = TypedValue()
                    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)

                    when (user.relationStatus()) {
                        UserRelationStatus.NONE -> itemView.scalaUserWidget.setAction(R.drawable.ic_user_add, outValue.resourceId, tintColor) {
                            listener?.onSendInvite(user)
                        }

                        UserRelationStatus.INVITE_INCOME -> itemView.scalaUserWidget.setAction(R.drawable.ic_user_accept, outValue.resourceId, tintColor) {
                            listener?.onAcceptInvite(user)
                        }

                        // An outgoing invite shows a reject icon in the negative tint, and tapping
                        // it revokes the invite.
                        UserRelationStatus.INVITE_OUTCOME -> itemView.scalaUserWidget.setAction(R.drawable.ic_user_reject, outValue.resourceId, tintColorNegative) {
                            listener?.onRevokeInvite(user)
                        }

                        else -> itemView.scalaUserWidget.setAction(null, null, null, null)
                    }
                }
            }
        }
    }

    /**
     * The diff must be computed against the old items before they are cleared, or DiffUtil would
     * compare the new list with itself.
     */
    override fun setData(data: List<IUser>) {
        val diff = DiffUtil.calculateDiff(UserDiffCallback(this.items, data))
        this.items.clear()
        this.items.addAll(data)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_connected, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun loadCurrentUser(context: Context): User {
        return AppPreferences.getUser(context)
    }

    /**
     * Clicks made while this is null are dropped, because every call uses ?.
     */
    var listener: ConnectionsListener? = null

    interface ConnectionsListener {
        fun onUserClick(user: IUser)
        fun onSendInvite(user: IUser)
        fun onAcceptInvite(user: IUser)
        fun onRevokeInvite(user: IUser)
    }
}
