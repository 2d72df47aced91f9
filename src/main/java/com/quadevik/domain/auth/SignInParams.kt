package com.quadevik.domain.auth

import com.quadevik.domain.datatypes.Email

/**
 * Input for the email sign-in check.
 */
data class SignInParams(val email: Email)
