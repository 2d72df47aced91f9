/*
 * Request body pairing a sport name string with a Float rating.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName

data class UserChangeRatingDto(@SerializedName("sport") val sport: String, @SerializedName("rating") val rating: Float)
