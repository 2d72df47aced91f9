/*
 * Gson model of one league rule's text and timestamps; the JSON key league_id is read into
 * cycleId, and all text fields are nullable.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueRuleDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("league_id")
    val cycleId: Int,
    @SerializedName("rule")
    val rule: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
