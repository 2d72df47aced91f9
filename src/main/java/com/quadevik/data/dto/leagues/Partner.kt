/*
 * Gson model carrying only a user id, nested inside LeagueParticipantDto.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class Partner(
    @SerializedName("id")
    val id: Int
)
