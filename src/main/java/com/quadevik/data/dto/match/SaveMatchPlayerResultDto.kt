/*
 * Request body for saving one player's result: user id, winner flag and scores.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class SaveMatchPlayerResultDto(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("winner") val winner: Boolean,
    @SerializedName("scores") val scores: List<SaveScoreDto>
)
