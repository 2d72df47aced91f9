/*
 * Holds the personal-details form values together with per-field validation errors. The step
 * mutates it, and the view reads it through PersonalDetailsModel. The birth date is kept twice:
 * the raw value for the picker and a formatted value for display.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.Gender

data class PersonalDetailsState(
    private var firstName: String = "",
    private var firstNameError: String? = null,

    private var lastName: String = "",
    private var lastNameError: String? = null,

    private var birthDate: String? = null,
    private var birthDateFormatted: String? = null,
    private var gender: Gender? = null
) : PersonalDetailsModel {

    fun setGender(gender: Gender?) {
        this.gender = gender
    }

    fun setBirthDate(birthDate: String?) {
        this.birthDate = birthDate
    }

    fun setBirthDateFormatted(birthDateFormatted: String?) {
        this.birthDateFormatted = birthDateFormatted
    }

    fun setFirstName(firstName: String) {
        this.firstName = firstName
    }

    fun setFirstNameError(firstNameError: String?) {
        this.firstNameError = firstNameError
    }

    fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    fun setLastNameError(lastNameError: String?) {
        this.lastNameError = lastNameError
    }

    /**
     * Returns the raw birth date. getBirthDate below returns the formatted one instead.
     */
    fun getBirthDate2() = birthDate

    override fun getLastNameError() = lastNameError

    override fun getFirstNameError() = firstNameError

    /**
     * Through the model interface, the view only sees the formatted date.
     */
    override fun getBirthDate() = birthDateFormatted

    override fun getFirstName() = firstName

    override fun getLastName() = lastName

    override fun getGender() = gender
}
