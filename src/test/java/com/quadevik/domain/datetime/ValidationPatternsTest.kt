/*
 * Exercises the email pattern and each password rule as separate boolean checks on plain strings.
 */
package com.quadevik.domain.datetime

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationPatternsTest {

    @Test
    fun emailMustHaveNameDomainAndTopLevelDomain() {
        // Surrounding spaces are tolerated, while an address lacking either the at sign or a dot
        // after the domain name is rejected.
        assertTrue(ValidationPatterns.isEmailValid(" player1@example.test "))
        assertFalse(ValidationPatterns.isEmailValid("player1@example"))
        assertFalse(ValidationPatterns.isEmailValid("player1.example.test"))
    }

    @Test
    fun passwordRulesCheckEachCharacterClass() {
        assertTrue(ValidationPatterns.hasMinLength("abcdefgh"))
        // Eight characters pass and seven fail, so the minimum length is eight, inclusive.
        assertFalse(ValidationPatterns.hasMinLength("abcdefg"))
        assertTrue(ValidationPatterns.containsDigit("abc1"))
        assertFalse(ValidationPatterns.containsDigit("abc"))
        assertFalse(ValidationPatterns.containsUppercase("abc1"))
        assertFalse(ValidationPatterns.containsLowercase("ABC1"))
        assertFalse(ValidationPatterns.hasNoSpaces("abc 1"))
    }
}
