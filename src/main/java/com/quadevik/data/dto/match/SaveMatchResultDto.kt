/*
 * Gson-mapped payload for saving a match result; Kotlin callers may omit any field, which then
 * defaults to false or an empty results list.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName

data class SaveMatchResultDto(
    @SerializedName("friendly")
    val friendly: Boolean = false,
    @SerializedName("forfeit")
    val forfeit: Boolean = false,
    @SerializedName("results")
    val results: List<SaveMatchPlayerResultDto> = emptyList()
)
