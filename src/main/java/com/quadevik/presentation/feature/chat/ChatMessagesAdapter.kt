/*
 * Shows chat items in a RecyclerView, with one holder class per item kind. Each item's state
 * ordinal is its view type: onCreateViewHolder matches it against ChatItemType ordinals to inflate
 * a layout, and onBindViewHolder matches by holder class to fill that layout. setData replaces the
 * whole list and animates the change through DiffUtil, while removeItem drops a single row. Long
 * clicks on outgoing text and clicks on match attachments go to the optional listener.
 */
package com.quadevik.presentation.feature.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.ChatDiffCallback
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.item_chat_message_attachment_match.view.*
import kotlinx.android.synthetic.main.item_chat_message_income.view.*
import kotlinx.android.synthetic.main.item_chat_message_outcome.view.*
import kotlinx.android.synthetic.main.item_chat_message_system.view.*

class ChatMessagesAdapter : BaseAdapter<ChatItem, ViewHolder>() {

    // The host sets this. While it is null, clicks and long clicks are ignored.
    var listener: ChatAdapterListener? = null

    // Items are grouped by the ordinal of their state. That ordinal must equal the ChatItemType
    // ordinal that onCreateViewHolder checks for the item's kind.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).state.ordinal
    }

    // Each cast relies on getItemViewType pairing every ChatItem subclass with the state
    // that builds the matching holder. A mismatch fails here with ClassCastException.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is TextIncomeViewHolder -> holder.bind((getItem(position) as ChatItem.TextMessageIncome))
            is TextOutcomeViewHolder -> holder.bind((getItem(position) as ChatItem.TextMessageOutcome))
            is DateViewHolder -> holder.bind(getItem(position) as ChatItem.Date)
            is SystemMessageViewHolder -> holder.bind(getItem(position) as ChatItem.SystemMessage)
            is AttachmentMatchViewHolder -> holder.bind(getItem(position) as ChatItem.AttachmentMatch)
            is LoadingViewHolder -> holder.bind(getItem(position) as ChatItem.Loading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ChatItemType.MESSAGE_TEXT_INCOME.ordinal -> {
                TextIncomeViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_income, parent, false)
                )
            }
            ChatItemType.MESSAGE_TEXT_OUTCOME.ordinal -> {
                TextOutcomeViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_outcome, parent, false)
                )
            }
            // Dates and system messages inflate the same layout but get different holder classes,
            // so they still bind through separate cases.
            ChatItemType.DATE.ordinal -> {
                DateViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_system, parent, false)
                )
            }
            ChatItemType.MESSAGE_SYSTEM.ordinal -> {
                SystemMessageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_system, parent, false)
                )
            }
            ChatItemType.ATTACHMENT_MATCH.ordinal -> {
                AttachmentMatchViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_attachment_match, parent, false)
                )
            }
            ChatItemType.LOADING.ordinal -> {
                LoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_loading, parent, false)
                )
            }
            else -> {
                // A view type with no matching case, such as a new state value without a branch
                // here, fails when the holder is created instead of showing a blank row.
                throw RuntimeException("ChatAdapter: unknown viewType: $viewType")
            }
        }
    }

    override fun setData(data: List<ChatItem>) {
        // The diff is computed from the current items before they are cleared. It is dispatched
        // only after the list holds the new data, so the adapter's notifications match its
        // contents.
        val diffCallback = ChatDiffCallback(items, data)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(data)
        diffResult.dispatchUpdatesTo(this)
    }

    // Removes one row without a diff. The position must be a valid index into items, or removeAt
    // throws.
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.Loading) {

        }
    }

    inner class DateViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.Date) {
            // Uses the system layout's text view because DATE inflates that same layout.
            itemView.systemMessageTv.text = item.text
        }
    }

    inner class SystemMessageViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.SystemMessage) {
            itemView.systemMessageTv.text = item.text
        }
    }

    inner class TextIncomeViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.TextMessageIncome) {
            itemView.chatMessageIncomeWidget.setMessage(item.message)
        }
    }

    inner class TextOutcomeViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.TextMessageOutcome) {
            itemView.chatMessageOutcomeWidget.setMessage(item.message)
            // The listener is replaced on every bind, so a recycled view never reports an earlier
            // item's message. adapterPosition is read when the long click happens, so it reflects
            // any moves since binding.
            itemView.chatMessageOutcomeWidget.setOnLongClickListener {
                listener?.onMessageLongClick(
                    adapterPosition,
                    item.message,
                    ChatItemType.MESSAGE_TEXT_OUTCOME
                )
                // Returning true consumes the long click, so no normal click follows it.
                return@setOnLongClickListener true
            }
        }
    }

    inner class AttachmentMatchViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(item: ChatItem.AttachmentMatch) {
            itemView.attachmentInfoTv.text = item.text
            itemView.attachmentLayout.singleClickListener {
                listener?.onMatchClick(item.message)
            }
        }
    }

    // The host implements this to receive row interactions. The position passed on a long click is
    // the adapter position at that moment.
    interface ChatAdapterListener {
        fun onMessageLongClick(position: Int, message: ChatMessage, type: ChatItemType)
        fun onMatchClick(message: ChatMessage)
    }

}
