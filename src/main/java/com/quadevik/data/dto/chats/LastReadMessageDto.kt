/*
 * Wraps one message id serialized under the message_id JSON key.
 */
package com.quadevik.data.dto.chats

import com.google.gson.annotations.SerializedName

data class LastReadMessageDto(
    @SerializedName("message_id")
    val messageId: Int
)
