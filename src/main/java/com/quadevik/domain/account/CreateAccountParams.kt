/*
 * Mutable holder for sign-up data sent to ProfileRepository.createAccount.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.UserSport

/**
 * Unlike CompleteAccountParams, city and club are whole objects, not ids. Credentials, names and
 * language default to non-null values ("en" for language), while the other optional fields start
 * as null.
 */
data class CreateAccountParams(
    var email: String = "",
    var password: String = "",
    var passwordConfirm: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var birthDate: String? = null,
    var birthDateFormatted: String? = null,
    var gender: Gender? = null,
    var userSport: UserSport = UserSport(null, null),
    var city: City? = null,
    var club: Club? = null,
    var associationNumber: String? = null,
    var language: String = "en"
)
