/*
 * Gson-mapped stored score of one set, linked to its result by resultId from the result_id key.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class ScoreDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("result_id")
    val resultId: Int,
    @SerializedName("set")
    val set: Int,
    @SerializedName("score")
    val score: Int
)
