/*
 * Maps validation and failure causes to user-facing error text. Each FailureCause enum has its own
 * mapper, validationErrorMessage picks one by the cause's runtime type, and
 * Validator.formErrorMessage surfaces only the first ValidationError of a form. The mappers
 * written as when expressions over an enum must cover every constant, so adding one fails to
 * compile until a string is chosen.
 */
package com.quadevik.presentation.view

import android.content.Context
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.FailureCause
import com.quadevik.domain.validation2.ValidationError
import com.quadevik.domain.validation2.Validator
import com.quadevik.presentation.R

fun FailureCause.ChatTitle.chatTitleErrorMessage(context: Context): String = when (this) {
    FailureCause.ChatTitle.EMPTY -> context.getString(R.string.error_chat_title_empty)
    FailureCause.ChatTitle.LENGTH -> context.getString(R.string.error_chat_title_short)
}

fun FailureCause.Email.emailErrorMessage(context: Context): String = when (this) {
    FailureCause.Email.EMPTY -> context.getString(R.string.error_email_empty)
    FailureCause.Email.FORMAT -> context.getString(R.string.error_email_invalid)
}

/**
 * 404 always gives the not-found resource; other codes show the server's errorMessage, or the
 * literal "Fail" when that is null or empty, so that text is not localized.
 */
fun Failure.HttpError.httpErrorMessage(context: Context): String {
    return if (this.code == 404) {
        context.getString(R.string.error_not_fount)
    } else {
        if (this.errorMessage.isNullOrEmpty()) "Fail" else this.errorMessage!!
    }
}

/**
 * EMPTY is the only constant here, so every result is the empty-password string.
 */
fun FailureCause.Password.passwordErrorMessage(context: Context): String = when (this) {
    FailureCause.Password.EMPTY -> context.getString(R.string.error_password_empty)
}

fun FailureCause.PasswordConfirm.confirmPasswordErrorMessage(context: Context): String = when (this) {
    FailureCause.PasswordConfirm.EMPTY -> context.getString(R.string.error_password_empty)
    FailureCause.PasswordConfirm.NOT_EQUAL -> context.getString(R.string.error_passwords_not_equal)
}

/**
 * The EMPTY message is shared with the other password mappers; the rest are specific to the rules
 * a new password must meet.
 */
fun FailureCause.PasswordNew.newPasswordErrorMessage(context: Context): String = when (this) {
    FailureCause.PasswordNew.EMPTY -> context.getString(R.string.error_password_empty)
    FailureCause.PasswordNew.LENGTH -> context.getString(R.string.error_password_length)
    FailureCause.PasswordNew.CONTAIN_SPACE -> context.getString(R.string.error_password_format_space)
    FailureCause.PasswordNew.NEED_LOWER_CASE_CHARACTER -> context.getString(R.string.error_password_format_lower_case)
    FailureCause.PasswordNew.NEED_UPPER_CASE_CHARACTER -> context.getString(R.string.error_password_format_upper_case)
    FailureCause.PasswordNew.NEED_DIGIT_CHARACTER -> context.getString(R.string.error_password_format_digit)
    FailureCause.PasswordNew.NEED_SPECIAL_CHARACTER -> context.getString(R.string.error_password_format_special)
}

/**
 * The four empty cases for first name, last name, email and password all map to one generic
 * required-field message, while an empty chat title keeps its own text.
 */
fun ValidationError.fieldErrorMessage(context: Context): String = when (this) {
    ValidationError.FIRST_NAME_EMPTY -> context.getString(R.string.error_field_required)
    ValidationError.FIRST_NAME_WRONG_LENGTH -> context.getString(R.string.error_first_name_short)
    ValidationError.LAST_NAME_EMPTY -> context.getString(R.string.error_field_required)
    ValidationError.LAST_NAME_WRONG_LENGTH -> context.getString(R.string.error_last_name_short)
    ValidationError.EMAIL_EMPTY -> context.getString(R.string.error_field_required)
    ValidationError.EMAIL_WRONG_FORMAT -> context.getString(R.string.error_email_invalid)
    ValidationError.PASSWORD_EMPTY -> context.getString(R.string.error_field_required)
    ValidationError.PASSWORD_WRONG_LENGTH -> context.getString(R.string.error_password_short)
    ValidationError.PASSWORD_WRONG_FORMAT -> context.getString(R.string.error_password_incorrect)
    ValidationError.PASSWORDS_DONT_MATCH -> context.getString(R.string.error_passwords_not_equal)
    ValidationError.CHAT_TITLE_EMPTY -> context.getString(R.string.error_chat_title_empty)
    ValidationError.CHAT_TITLE_WRONG_LENGTH -> context.getString(R.string.error_chat_title_short)
}

/**
 * Returns only the first error's message, so errors [EMAIL_EMPTY, PASSWORD_WRONG_LENGTH] show the
 * required-field text; a null or empty list gives null.
 */
fun Validator.formErrorMessage(context: Context): String? {
    if (!errors.isNullOrEmpty() && errors!!.size > 0) {
        return errors!![0].fieldErrorMessage(context)
    }
    return null
}

/**
 * Accepts any enum; causes of other types, including FailureCause kinds not listed here, give
 * null, so callers must handle a missing message.
 */
fun validationErrorMessage(cause: Enum<*>, context: Context): String? = when (cause) {
    is FailureCause.Email -> cause.emailErrorMessage(context)
    is FailureCause.Password -> cause.passwordErrorMessage(context)
    is FailureCause.PasswordNew -> cause.newPasswordErrorMessage(context)
    is FailureCause.PasswordConfirm -> cause.confirmPasswordErrorMessage(context)
    is FailureCause.ChatTitle -> cause.chatTitleErrorMessage(context)
    else -> null
}
