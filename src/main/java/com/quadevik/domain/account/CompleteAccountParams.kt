/*
 * Mutable holder for the profile fields sent when an account is completed, passed with a token to
 * ProfileRepository.updateSettings; defaults are empty names, null optional fields and a UserSport
 * built from two nulls.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.sport.UserSport

/**
 * Fields are var, so one instance can be filled in step by step before it is used.
 */
data class CompleteAccountParams(
    var firstName: String = "",
    var lastName: String = "",
    var birthDate: String? = null,
    var birthDateFormatted: String? = null,
    var gender: Gender? = null,
    var userSport: UserSport = UserSport(null, null),
    var cityId: CityId? = null,
    var clubId: ClubId? = null
)
