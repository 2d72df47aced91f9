/*
 * Gson body wrapping a team of participants under the "team" key.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueTeamJoinDto(
    @SerializedName("team")
    val mPartners: List<LeagueParticipantDto>? = null
)
