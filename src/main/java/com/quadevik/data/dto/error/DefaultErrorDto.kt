/*
 * Generic Gson error body; the error field also accepts the JSON key "message".
 */
package com.quadevik.data.dto.error

import com.google.gson.annotations.SerializedName

data class DefaultErrorDto(
    @SerializedName(value = "error", alternate = ["message"])
    val error: String?,

    @SerializedName("errors")
    val errors: List<String>?,
) {

    fun message(): String? {
        return error ?: run {
            // Null or empty errors gives ""; otherwise the first list entry is returned.
            return if (errors.orEmpty().isEmpty()) {
                ""
            } else {
                return errors?.get(0)
            }
        }
    }
}
