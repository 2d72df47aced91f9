/*
 * Gson model listing user ids with a match count and an add_to_league flag.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueWaitingList(
    @SerializedName("add_to_league")
    val addToLeague: Boolean,
    @SerializedName("amount_of_matches")
    val amountOfMatches: Int,
    @SerializedName("user_ids")
    val userIds: List<Int>
)
