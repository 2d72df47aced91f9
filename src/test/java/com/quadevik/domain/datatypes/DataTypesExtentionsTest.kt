/*
 * Checks the validate() extensions on the Email, Password, PasswordNew and Passwords value types.
 * Each returns Either.Success(Unit) or an Either.Error holding a ValidationFailure with a
 * FailureCause. Where a value breaks several rules, the tests pin which cause is reported first.
 */
package com.quadevik.domain.datatypes

import com.quadevik.domain.error.FailureCause
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.result.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DataTypesExtentionsTest {

    private fun failure(result: Either<IFailure, Unit>): IFailure = (result as Either.Error).error

    @Test
    fun emailReportsEmptyBeforeFormat() {
        // A whitespace-only address counts as empty, not as badly formatted.
        assertEquals(FailureCause.Email.EMPTY, (failure(Email("   ").validate()) as ValidationFailure.WrongEmail).cause)
        assertEquals(FailureCause.Email.FORMAT, (failure(Email("player1@example").validate()) as ValidationFailure.WrongEmail).cause)
        assertTrue(Email("player1@example.test").validate() is Either.Success)
    }

    @Test
    fun currentPasswordIsOnlyCheckedForBlankness() {
        assertEquals(FailureCause.Password.EMPTY, (failure(Password(" ").validate()) as ValidationFailure.WrongPassword).cause)
        // A single character passes, so the current password has no length or content rules.
        assertTrue(Password("a").validate() is Either.Success)
    }

    @Test
    fun newPasswordReportsTheFirstBrokenRule() {
        // Each value passes every rule listed above its own and breaks its own. For example,
        // "ABCDEFG1" has eight characters and no space but lacks a lowercase letter. The passing
        // "Abcdefg1" shows eight characters meet the length rule.
        val cases = mapOf(
            "" to FailureCause.PasswordNew.EMPTY,
            "Ab1" to FailureCause.PasswordNew.LENGTH,
            "Abcdef 1" to FailureCause.PasswordNew.CONTAIN_SPACE,
            "ABCDEFG1" to FailureCause.PasswordNew.NEED_LOWER_CASE_CHARACTER,
            "abcdefg1" to FailureCause.PasswordNew.NEED_UPPER_CASE_CHARACTER,
            "Abcdefgh" to FailureCause.PasswordNew.NEED_DIGIT_CHARACTER,
        )
        cases.forEach { (value, cause) ->
            assertEquals(value, cause, (failure(PasswordNew(value).validate()) as ValidationFailure.WrongPasswordNew).cause)
        }
        assertTrue(PasswordNew("Abcdefg1").validate() is Either.Success)
    }

    @Test
    fun confirmationMustBeGivenAndEqualExactly() {
        fun cause(password: String, confirm: String) =
            (failure(Passwords(PasswordNew(password), PasswordConfirm(confirm)).validate()) as ValidationFailure.WrongPasswordConfirm).cause

        // A whitespace-only confirmation is reported as EMPTY before any comparison.
        assertEquals(FailureCause.PasswordConfirm.EMPTY, cause("Abcdefg1", " "))
        // Values differing only in letter case fail as NOT_EQUAL, so the comparison is
        // case-sensitive.
        assertEquals(FailureCause.PasswordConfirm.NOT_EQUAL, cause("Abcdefg1", "abcdefg1"))
        assertTrue(Passwords(PasswordNew("Abcdefg1"), PasswordConfirm("Abcdefg1")).validate() is Either.Success)
    }
}
