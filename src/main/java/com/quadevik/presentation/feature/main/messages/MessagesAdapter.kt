/*
 * Backs a RecyclerView list of MessageItem rows. Each row's type picks a layout and a view holder,
 * and binding casts the item to the subclass that holder expects. setData replaces the whole list
 * through a DiffUtil pass, but the notifications row can also remove itself from items directly
 * when its widget is clicked. The two chat holders share one binding routine and differ only in
 * how the avatar is filled. Every click handled here is also forwarded to the optional listener.
 */
package com.quadevik.presentation.feature.main.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.MessagesDiffCallback
import com.quadevik.presentation.support.ChatAvatarBinder
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.messages.NotificationsWidget
import com.quadevik.scala.data.chat.ChatMemberUtils

/**
 * Feeds one list that mixes labels, a notifications block and peer-to-peer and group chats. Each
 * row's view type is the ordinal of its MessageType.
 */
class MessagesAdapter : BaseAdapter<MessageItem, RecyclerView.ViewHolder>() {

    /**
     * When this is null, clicks still have their local effect, such as removing the notifications
     * row, but nothing is forwarded because every call goes through a safe call.
     */
    var listener: Listener? = null

    /**
     * View types follow the enum's declaration order, and onCreateViewHolder compares against the
     * same ordinals, so the two stay in step as long as both read the same enum.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MessageType.LABEL.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_messages_label, parent, false)
            return LabelViewHolder(itemView)
        }
        else if (viewType == MessageType.NOTIFICATIONS.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_messages_notifications, parent, false)
            return NotificationsViewHolder(itemView)
        }
        else if (viewType == MessageType.CHAT_PEER_TO_PEER.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_messages_chat_peer_to_peer, parent, false)
            return ChatPeerToPeerViewHolder(itemView)
        }
        else if (viewType == MessageType.CHAT_GROUP.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_messages_chat_group, parent, false)
            return ChatGroupViewHolder(itemView)
        }
        else {
            // Any new MessageType needs a branch here, or creating its row throws.
            throw RuntimeException("ChatAdapter: unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on an item's type matching its subclass. An item whose type is
        // CHAT_GROUP but that is not a MessageItem.ChatGroup throws ClassCastException here. A
        // holder of any other class is left unbound.
        when (holder) {
            is LabelViewHolder -> holder.bindLabel(getItem(position) as MessageItem.Label)
            is NotificationsViewHolder -> holder.bindNotifications(getItem(position) as MessageItem.Notifications)
            is ChatPeerToPeerViewHolder -> holder.bindItem(getItem(position) as MessageItem.ChatPeerToPeer)
            is ChatGroupViewHolder -> holder.bindItem(getItem(position) as MessageItem.ChatGroup)
        }
    }

    override fun setData(data: List<MessageItem>) {
        // The diff is calculated while items still holds the old rows. After the swap,
        // dispatchUpdatesTo reports the moved, changed, inserted and removed positions instead of
        // redrawing everything.
        val diffUtil = DiffUtil.calculateDiff(MessagesDiffCallback(this.items, data))

        // Rows that the notifications widget removed are already gone from items, so this diff
        // starts from the list without them.
        this.items.clear()
        this.items.addAll(data)
        diffUtil.dispatchUpdatesTo(this)
    }

    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindLabel(item: MessageItem.Label) {
            itemView.findViewById<TextView>(R.id.labelTv).text = item.value
        }
    }

    inner class NotificationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindNotifications(item: MessageItem.Notifications) {
            // Data and listener are set again on every bind. The listener is a new object each
            // time, so its callbacks always act on this adapter's current items and listener.
            itemView.findViewById<NotificationsWidget>(R.id.notificationsWidget).setNotificationsData(item.notifications)
            itemView.findViewById<NotificationsWidget>(R.id.notificationsWidget).listener = object : NotificationsWidget.Listener {

                override fun onClearAllNotificationsClick() {
                    // The notifications item is always the first one in the list
                    items.removeAt(0)
                    // This call must follow the removal so the RecyclerView's item count matches
                    // items; the row animates out without a full diff.
                    notifyItemRemoved(0)

                    listener?.onClearAllNotificationsClick()
                }

                override fun onRemoveNotificationClick(notification: Notification, position: Int) {
                    // Only when the widget reports position 0 does the adapter drop its own first
                    // row, the notifications block, before forwarding. For any other position the
                    // click goes only to the listener.
                    if (position == 0) {
                        items.removeAt(0)
                        notifyItemRemoved(0)
                    }

                    listener?.onRemoveNotificationClick(notification, position)
                }

                override fun onNotificationClick(notification: Notification) {
                    listener?.onNotificationClick(notification)
                }
            }
        }
    }

    abstract inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every view is written on both branches because holders are recycled; a field left
         * untouched would keep the previous chat's text, badge or icons.
         */
        fun bind(chat: Chat) {
            itemView.findViewById<TextView>(R.id.titleTv).text = chat.title

            val lastMessage = chat.pivot.lastMessage
            if (lastMessage != null) {
                itemView.findViewById<TextView>(R.id.messageTv).text = lastMessage.data
                itemView.findViewById<TextView>(R.id.dateTv).text = lastMessage.dateTime.dateFormattedShort
            } else {
                itemView.findViewById<TextView>(R.id.messageTv).text = ""
                itemView.findViewById<TextView>(R.id.dateTv).text = ""
            }

            // A count of 3 shows "3". A count of zero or below hides the badge with GONE.
            if (chat.pivot.missedMessages > 0) {
                itemView.findViewById<TextView>(R.id.unreadCountIv).text = "${chat.pivot.missedMessages}"
                itemView.findViewById<TextView>(R.id.unreadCountIv).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.unreadCountIv).visibility = View.GONE
            }

            bindAvatar(chat)
            itemView.findViewById<ImageView>(R.id.muteIv).visibility = if (chat.pivot.isMuted) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.pinIv).visibility = if (chat.pivot.isPinned) View.VISIBLE else View.GONE
            // Click handlers are replaced on each bind, so they capture the chat shown now, not
            // the one first bound to this holder.
            itemView.singleClickListener { listener?.onChatClick(chat) }
            itemView.findViewById<ImageView>(R.id.delete_icon).singleClickListener { listener?.onDeleteChatClick(chat) }
        }

        /**
         * Called from bind after the text and badge are set; each subclass fills its own avatar
         * views.
         */
        abstract fun bindAvatar(chat: Chat)
    }

    inner class ChatPeerToPeerViewHolder(itemView: View) : ChatViewHolder(itemView) {
        
        fun bindItem(item: MessageItem.ChatPeerToPeer) {
            bind(item.chat)
        }

        override fun bindAvatar(chat: Chat) {
            // The URL is taken from the chat's members through ChatMemberUtils and loaded into the
            // single avatarIv.
            ChatMemberUtils.otherMemberAvatarUrl(chat.members).let { avatarUrl ->
                ImageLoader.loadAvatar(avatarUrl, itemView.findViewById(R.id.avatarIv))
            }
        }
    }

    inner class ChatGroupViewHolder(itemView: View) : ChatViewHolder(itemView) {

        fun bindItem(item: MessageItem.ChatGroup) {
            bind(item.chat)
        }

        override fun bindAvatar(chat: Chat) {
            // Group rows pass the chat and seven views: the main avatar, member 1's image, and a
            // background and an image for members 2 and 3. ChatAvatarBinder fills them.
            ChatAvatarBinder.bindAvatars(
                chat,
                itemView.findViewById(R.id.avatarIv),
                itemView.findViewById(R.id.member1AvatarIv),
                itemView.findViewById(R.id.member2AvatarBackground),
                itemView.findViewById(R.id.member2AvatarIv),
                itemView.findViewById(R.id.member3AvatarBackground),
                itemView.findViewById(R.id.member3AvatarIv)
            )
        }
    }

    interface Listener {

        fun onDeleteChatClick(chat: Chat)

        fun onChatClick(chat: Chat)

        fun onClearAllNotificationsClick()

        fun onNotificationClick(notification: Notification)

        /**
         * The position comes unchanged from NotificationsWidget. By the time this is called, the
         * adapter may already have removed its notifications row.
         */
        fun onRemoveNotificationClick(notification: Notification, position: Int)
    }
}
