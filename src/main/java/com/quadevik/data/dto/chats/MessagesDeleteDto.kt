/*
 * Carries message ids serialized as the message_ids JSON array.
 */
package com.quadevik.data.dto.chats

import com.google.gson.annotations.SerializedName

data class MessagesDeleteDto(
    @SerializedName("message_ids")
    val messagesIds: ArrayList<Int>
)
