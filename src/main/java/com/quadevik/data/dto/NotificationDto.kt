package com.quadevik.data.dto

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.user.UserDto

data class NotificationDto(
    val id: Int,
    @SerializedName("type", alternate = ["object_type"])
    val type: String?,
    val fromUser: UserDto?,
    val objectId: Int,
    val sportId: Int,
    val title: String?,
    val body: String?,
    @SerializedName("actionable", alternate = ["is_actionable"])
    val isActionable: Boolean,
    val response: String?,
    val createdAt: String?,
    val updatedAt: String?
)
