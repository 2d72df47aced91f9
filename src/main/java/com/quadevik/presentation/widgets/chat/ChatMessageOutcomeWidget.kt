/*
 * Binds an outgoing ChatMessage: its text, a date-and-time line, and a look that depends on
 * whether the message has been sent. Since showDateAndTime is fixed to true, dateTv always gets
 * both the date and the time.
 */
package com.quadevik.presentation.widgets.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.presentation.R

import kotlinx.android.synthetic.main.widget_chat_message_outcome.view.*

class ChatMessageOutcomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val showDateAndTime = true

    init {
        inflate(context, R.layout.widget_chat_message_outcome, this)
    }

    fun setMessage(message: ChatMessage) {

        messageTv.text = message.data
        val dateTime = message.dateTime

        if (showDateAndTime) {
            dateTv.text = context.getString(
                R.string.placeholder_strings_with_space,
                dateTime.dateFormatted,
                dateTime.timeFormatted
            )
        } else {
            dateTv.text = dateTime.timeFormatted
        }

        // Both branches set alpha and both visibilities, so a reused widget switches cleanly
        // between the sent and pending looks.
        if (message.isSent) {
            setAlpha(1.0f)
            progressBar.visibility = View.GONE
            dateTv.visibility = View.VISIBLE
        } else {
            // The alpha applies to the whole widget, so a pending message appears faded at 0.7,
            // with a progress bar in place of the date.
            setAlpha(0.7f)
            dateTv.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }
}
