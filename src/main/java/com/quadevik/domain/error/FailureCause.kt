/*
 * Groups enums naming why a validated input was rejected; ValidationFailure subclasses wrap one
 * value, so callers can branch on the exact cause.
 */
package com.quadevik.domain.error

sealed class FailureCause {

    enum class Email {
        EMPTY, FORMAT
    }

    enum class Password {
        EMPTY
    }

    enum class PasswordNew {
        EMPTY, LENGTH, CONTAIN_SPACE, NEED_LOWER_CASE_CHARACTER,
        NEED_UPPER_CASE_CHARACTER, NEED_DIGIT_CHARACTER, NEED_SPECIAL_CHARACTER
    }

    enum class PasswordConfirm {
        EMPTY, NOT_EQUAL
    }

    enum class Nickname {
        EMPTY, LENGTH
    }

    enum class ChatTitle {
        EMPTY, LENGTH
    }
}
