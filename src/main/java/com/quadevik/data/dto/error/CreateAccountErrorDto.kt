/*
 * Gson model of an account-creation error body; message() reduces it to one display string.
 */
package com.quadevik.data.dto.error

import com.google.gson.annotations.SerializedName

data class CreateAccountErrorDto(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("errors")
    val errors: CreateAccountErrors? = null
) {

    fun message(): String {
        return errors?.let { errors ->
            val allErrors = mutableListOf<String>().apply {
                // Order here sets priority: an email error beats a password error.
                errors.email?.let { addAll(it) }
                errors.password?.let { addAll(it) }
                errors.firstName?.let { addAll(it) }
                errors.lastName?.let { addAll(it) }
            }
            if (allErrors.isNotEmpty()) {
                allErrors[0]
            } else {
                // A null message here falls to the run branch, yielding an empty string.
                message
            }
        } ?: run {
            message ?: ""
        }
    }
}
