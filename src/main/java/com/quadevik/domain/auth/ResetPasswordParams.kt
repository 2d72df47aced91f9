/*
 * Wraps the single Email value used as password-reset parameters.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.datatypes.Email

data class ResetPasswordParams(val email: Email)
