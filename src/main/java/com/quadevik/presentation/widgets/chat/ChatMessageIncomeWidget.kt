/*
 * Binds an incoming ChatMessage: its text, a header of sender name with date and time, and the
 * sender's avatar. Because showDateAndTime is fixed to true, the header always takes the
 * three-value placeholder with the date included.
 */
package com.quadevik.presentation.widgets.chat

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader

import kotlinx.android.synthetic.main.widget_chat_message_income.view.*

class ChatMessageIncomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val showDateAndTime = true

    init {
        inflate(context, R.layout.widget_chat_message_income, this)
    }

    fun setMessage(message: ChatMessage) {
        messageTv.text = message.data
        // With a null sender only the message text is updated, so nameTv and avatarIv keep
        // whatever they showed before.
        message.sender?.let { sender ->
            val dateTime = message.dateTime
            if (showDateAndTime) {
                nameTv.text =
                        context.getString(
                            R.string.placeholder_date_time_with_time_space,
                            sender.name,
                            dateTime.dateFormatted,
                            dateTime.timeFormatted
                        )
            } else {
                nameTv.text = context.getString(
                    R.string.placeholder_strings_with_coma,
                    sender.name,
                    dateTime.timeFormatted
                )
            }
            // The avatar is loaded after the header text and only when a sender is present.
            ImageLoader.loadUserAvatar(sender.avatar, avatarIv)
        }
    }
}
