/*
 * Gson model of a league audience entry with its price, status code and currency.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

class LeagueAudienceDto(
    @SerializedName("id")
    val id: Int? = -1,

    @SerializedName("league_id")
    val league_id: Int? = -1,

    @SerializedName("price")
    val price: Int? = -1,

    @SerializedName("status")
    val status: Int? = -1,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("currency")
    val currency: String? = null,
)
