/*
 * Holds the JSON joined flag; when the field is missing, it stays false by default.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

data class LeagueCheckDto(
    @SerializedName("joined")
    val joined: Boolean = false
)
