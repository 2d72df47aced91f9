/*
 * Gson model of a match date with start and end times, all nullable strings.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class MatchDateDto(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("time_start")
    var timeStart: String? = null,
    @SerializedName("time_end")
    var timeEnd: String? = null
)
