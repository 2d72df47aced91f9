/*
 * Holds message content in data, with type "text" unless given otherwise.
 */
package com.quadevik.data.dto.chats

import com.google.gson.annotations.SerializedName

data class TextMessageDto(
    @SerializedName("data")
    val data: String,
    @SerializedName("type")
    val type: String = "text"
)
