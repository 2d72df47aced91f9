/*
 * Checks the field validators for first name, last name and email, each of which reports one error
 * code after a failed validate.
 */
package com.quadevik.domain.validation2

import org.junit.Assert.*
import org.junit.Test

class FieldValidatorsTest {

    /**
     * A failed validate must leave exactly one error, since single throws on none or several.
     */
    private fun firstError(value: String?, validator: FieldValidator): ValidationError? =
        if (validator.validate(value)) null else validator.errors.single()

    @Test
    fun firstNameNeedsThreeToThirtyCharactersAfterTrimming() {
        assertEquals(ValidationError.FIRST_NAME_EMPTY, firstError(null, FirstNameValidator()))
        assertEquals(ValidationError.FIRST_NAME_EMPTY, firstError("  ", FirstNameValidator()))
        // Length is measured after trimming: " Al " counts two characters and fails, and "  Ann  "
        // passes. Thirty characters pass and 31 fail, and a blank or null value reports empty.
        assertEquals(ValidationError.FIRST_NAME_WRONG_LENGTH, firstError(" Al ", FirstNameValidator()))
        assertEquals(ValidationError.FIRST_NAME_WRONG_LENGTH, firstError("a".repeat(31), FirstNameValidator()))
        assertEquals(null, firstError("  Ann  ", FirstNameValidator()))
        assertEquals(null, firstError("a".repeat(30), FirstNameValidator()))
        // Running a failing value first and then another shows that errors hold only the last
        // run's result; otherwise single would throw.
        val reused = FirstNameValidator()
        firstError("", reused)
        assertEquals(ValidationError.FIRST_NAME_WRONG_LENGTH, firstError("Al", reused))
    }

    @Test
    fun lastNameNeedsTwoToThirtyCharactersAfterTrimming() {
        assertEquals(ValidationError.LAST_NAME_EMPTY, firstError("", LastNameValidator()))
        // Last names allow two characters, where first names need three.
        assertEquals(ValidationError.LAST_NAME_WRONG_LENGTH, firstError(" L ", LastNameValidator()))
        assertEquals(ValidationError.LAST_NAME_WRONG_LENGTH, firstError("a".repeat(31), LastNameValidator()))
        assertEquals(null, firstError("Li", LastNameValidator()))
    }

    @Test
    fun emailValidatorReportsEmptyOrFormat() {
        // Whitespace alone counts as empty, and isValid returns a plain boolean.
        assertEquals(ValidationError.EMAIL_EMPTY, firstError(" ", EmailValidator()))
        assertEquals(ValidationError.EMAIL_WRONG_FORMAT, firstError("player1@example", EmailValidator()))
        assertTrue(EmailValidator().isValid("player1@example.test"))
        assertFalse(EmailValidator().isValid("player1.example.test"))
    }
}
