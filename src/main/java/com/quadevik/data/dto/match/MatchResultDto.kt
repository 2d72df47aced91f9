/*
 * Gson model of a match outcome: a friendly flag plus per-player results.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class MatchResultDto(
    @SerializedName("friendly") val friendly: Boolean = false,
    @SerializedName("results") val results: List<MatchPlayerResultDto>? = null

    )
