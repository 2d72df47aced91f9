package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.players.TeamDto

/**
 * Only boxes, teams and latestBox are nullable. latestBox is a single box, separate from the boxes
 * list. Dates stay as raw strings.
 */
data class CycleDto(

    @SerializedName("id")
    val id: Int,

    @SerializedName("league_id")
    val leagueId: Int,

    @SerializedName("type")
    val type: String,

    @SerializedName("started")
    val started: Boolean,

    @SerializedName("closed")
    val closed: Boolean,

    @SerializedName("date_start")
    val dateStart: String,

    @SerializedName("date_end")
    val dateEnd: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String,

    @SerializedName("boxes")
    val boxes: List<BoxDto>? = null,

    @SerializedName("teams")
    val teams: List<TeamDto>? = null,

    @SerializedName("latest_box")
    val latestBox: BoxDto? = null,
)
