/*
 * Gson maps the JSON key matches_per_round onto count, an integer per-round match number.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueChangeOpponentCountDto (
    @SerializedName("matches_per_round")
    val count: Int,
)
