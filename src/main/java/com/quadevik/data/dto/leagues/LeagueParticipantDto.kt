/*
 * Gson model pairing a user, serialized as "user", with its match count.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueParticipantDto(
    @SerializedName("user")
    val partner: Partner,
    @SerializedName("amount_of_matches")
    val amountOfMatches: Int = 1
)
