/*
 * Supplies personal details and per-name error messages to PersonalDetailsView.bind; any value may
 * be null.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.Gender

interface PersonalDetailsModel {
    fun getFirstName(): String?
    fun getLastName(): String?
    fun getBirthDate(): String?
    fun getGender(): Gender?
    fun getFirstNameError(): String?
    fun getLastNameError(): String?
}
