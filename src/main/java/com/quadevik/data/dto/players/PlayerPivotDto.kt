/*
 * Holds a player's entry in an association and box: association number, status, points and order,
 * plus game tallies. PlayerDto carries it under the pivot key.
 */
package com.quadevik.data.dto.players

import com.google.gson.annotations.SerializedName

/**
 * The JSON key order is exposed as position, and team_id defaults to null when absent.
 */
data class PlayerPivotDto(
    @SerializedName("association_number") val association_number: String,
    @SerializedName("status") val status: String,
    @SerializedName("association_id") val association_id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("box_id") val boxId: Int,
    @SerializedName("points") val points: Int,
    @SerializedName("order") val position: Int,
    @SerializedName("played") val played: Int?,
    @SerializedName("won") val won: Int?,
    @SerializedName("tied") val tied: Int?,
    @SerializedName("lost") val lost: Int?,
    @SerializedName("positions_changed") val positionChange: Int?
)
