package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.Gender

/**
 * PersonalDetailsView updates gender and birth date only when they are non-null.
 */
interface PersonalDetailsModel {
    val firstName: String?
    val lastName: String?
    val birthDate: String?
    val gender: Gender?
    val firstNameError: String?
    val lastNameError: String?
}
