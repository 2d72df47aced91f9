/*
 * Gson-mapped score for a single set, sent under the keys set and score.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class SaveScoreDto(
    @SerializedName("set")
    val set: Int,
    @SerializedName("score")
    val score: Int
)
