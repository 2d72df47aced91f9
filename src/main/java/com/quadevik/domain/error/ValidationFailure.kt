/*
 * Input validation failures extending Failure directly; each wraps a FailureCause enum value and
 * leaves errorMessage empty, so the cause alone identifies the problem.
 */
package com.quadevik.domain.error

sealed class ValidationFailure(msg: String = "") : Failure(msg) {

    class WrongEmail(val cause: FailureCause.Email) : ValidationFailure()
    class WrongPassword(val cause: FailureCause.Password) : ValidationFailure()
    class WrongPasswordNew(val cause: FailureCause.PasswordNew) : ValidationFailure()
    class WrongPasswordConfirm(val cause: FailureCause.PasswordConfirm) : ValidationFailure()
    class WrongChatTitle(val cause: FailureCause.ChatTitle) : ValidationFailure()
}
