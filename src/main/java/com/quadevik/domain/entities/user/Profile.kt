/*
 * Immutable personal data for a user: only first name, last name and gender must be given, and
 * every other field defaults to null or an empty string.
 */
package com.quadevik.domain.entities.user

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club

data class Profile(
    val firstName: String,
    val lastName: String,
    val email: String? = null,
    val avatarUrl: String = "",
    val avatarUrlThumb: String = "",
    val gender: Gender,
    val birthDate: String? = null,
    val bio: String? = null,
    val city: City? = null,
    val club: Club? = null,
    val associationID: String? = "",
    val userRoles: List<UserRoles>? = null
)
