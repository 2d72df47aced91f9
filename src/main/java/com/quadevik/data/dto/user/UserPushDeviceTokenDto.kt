package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName

/**
 * DTO carrying the user's push device token, device platform and push preference.
 */
data class UserPushDeviceTokenDto(
    @SerializedName("push_device_token")
    val deviceToken: String,
    @SerializedName("push_device_platform")
    val devicePlatform: String = "android",
    @SerializedName("push_enabled")
    val pushEnabled: Boolean = true
)
