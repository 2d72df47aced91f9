/*
 * Holds compiled regular expressions and simple checks for emails, password character classes and
 * title length, exposed as companion functions. The email check uses matches(), so the whole
 * trimmed string must fit the pattern. The password checks use find() on a lookahead, which
 * succeeds if the character class appears anywhere in the string.
 */
package com.quadevik.domain.datetime

import java.util.regex.Pattern

class ValidationPatterns {

    companion object Validators {

        private val emailPattern: Pattern = Pattern.compile(
          "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
          Pattern.CASE_INSENSITIVE
        )

        private val strongPasswordPattern: Pattern =
          Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*\\W)(?!.*\\s))")

        private val lowercasePattern: Pattern = Pattern.compile("(?=.*[a-z])")
        private val uppercasePattern: Pattern = Pattern.compile("(?=.*[A-Z])")
        private val digitPattern: Pattern = Pattern.compile("(?=.*\\d)")
        private val nonWordPattern: Pattern = Pattern.compile("(?=.*\\W)")
        /**
         * Matches only the literal space character, so hasNoSpaces still passes strings that
         * contain tabs or newlines.
         */
        private val spacePattern: Pattern = Pattern.compile("(?=.*[ ])")

        /**
         * Characters up to ' ' are trimmed before matching. The top-level domain must be 2 to 6
         * letters, in either case.
         */
        fun isEmailValid(email: String): Boolean =
            emailPattern.matcher(email.trim { it <= ' ' }).matches()

        fun containsDigit(pw: String): Boolean =
            digitPattern.matcher(pw).find()

        fun hasMinLength(pw: String): Boolean =
            pw.length >= 8

        fun containsLowercase(pw: String): Boolean =
            lowercasePattern.matcher(pw).find()

        fun hasNoSpaces(pw: String): Boolean =
            !spacePattern.matcher(pw).find()

        fun containsUppercase(pw: String): Boolean =
            uppercasePattern.matcher(pw).find()

        /**
         * Counts raw characters, whitespace included, so "  a" passes.
         */
        fun isTitleValid(title: String): Boolean =
            (title.length >= 3)
    }
}
