/*
 * Validation extensions for the credential value types: each checks the wrapped string in order
 * and returns Either.Error carrying the first failing cause, or Either.Success(Unit) when every
 * check passes. Only one failure is reported per call, so the order of checks decides which cause
 * the caller sees.
 */
package com.quadevik.domain.datatypes

import com.quadevik.domain.datetime.ValidationPatterns
import com.quadevik.domain.error.FailureCause
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.result.Either
import kotlin.text.isBlank

/**
 * Check email correctness
 */
fun Email.validate(): Either<IFailure, Unit> {
    // isBlank counts whitespace-only input as empty, so "   " yields EMPTY rather than FORMAT.
    if (value.isBlank()) return Either.Error(ValidationFailure.WrongEmail(FailureCause.Email.EMPTY))
    if (!ValidationPatterns.isEmailValid(value)) return Either.Error(ValidationFailure.WrongEmail(FailureCause.Email.FORMAT))

    return Either.Success(Unit)
}

/**
 * Check password correctness
 */
fun Password.validate(): Either<IFailure, Unit> {
    // Only emptiness is checked; no format or strength rules apply to an existing password.
    if (value.isBlank()) return Either.Error(ValidationFailure.WrongPassword(FailureCause.Password.EMPTY))

    return Either.Success(Unit)
}


/**
 * Check new password correctness
 */
fun PasswordNew.validate(): Either<IFailure, Unit> {
    if (value.isBlank()) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.EMPTY))
    // Checks stop at the first failure, so a short password that also contains a space reports
    // LENGTH, not CONTAIN_SPACE.
    if (!ValidationPatterns.hasMinLength(value)) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.LENGTH))
    if (!ValidationPatterns.hasNoSpaces(value)) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.CONTAIN_SPACE))
    if (!ValidationPatterns.containsLowercase(value)) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.NEED_LOWER_CASE_CHARACTER))
    if (!ValidationPatterns.containsUppercase(value)) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.NEED_UPPER_CASE_CHARACTER))
    if (!ValidationPatterns.containsDigit(value)) return Either.Error(ValidationFailure.WrongPasswordNew(FailureCause.PasswordNew.NEED_DIGIT_CHARACTER))

    return Either.Success(Unit)
}

/**
 * Check confirm password correctness
 */
fun Passwords.validate(): Either<IFailure, Unit> {
    if (passwordConfirm.value.isBlank()) return Either.Error(ValidationFailure.WrongPasswordConfirm(FailureCause.PasswordConfirm.EMPTY))
    // The comparison is exact and case-sensitive; the new password's own rules are not checked
    // here but by PasswordNew.validate.
    if (password.value != passwordConfirm.value) return Either.Error(ValidationFailure.WrongPasswordConfirm(FailureCause.PasswordConfirm.NOT_EQUAL))

    return Either.Success(Unit)
}
