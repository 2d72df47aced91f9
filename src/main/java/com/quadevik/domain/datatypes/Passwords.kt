package com.quadevik.domain.datatypes

/**
 * New Password and it's confirmation
 */
data class Passwords(val password: PasswordNew, val passwordConfirm: PasswordConfirm)
