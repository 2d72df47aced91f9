package com.quadevik.domain.datatypes

/**
 * Password Confirm
 */
data class PasswordConfirm(val value: String)
