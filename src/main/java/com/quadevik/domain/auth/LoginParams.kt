/*
 * Holds the email and password pair that LoginUseCase consumes.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password

data class LoginParams(
    val email: Email,
    val password: Password
)
