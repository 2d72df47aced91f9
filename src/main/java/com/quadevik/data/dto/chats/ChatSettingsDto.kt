/*
 * Carries chat title, mute and pin settings for JSON; each field is nullable and defaults to null.
 */
package com.quadevik.data.dto.chats

import com.google.gson.annotations.SerializedName

data class ChatSettingsDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("mute")
    val mute: Boolean? = null,
    @SerializedName("pin")
    val pin: Boolean? = null
)
