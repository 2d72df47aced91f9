/*
 * Holds a sign-in request by grant type with optional credentials or Facebook token, plus a token
 * alias and a password-reset email.
 */
package com.quadevik.data.dto.auth

data class AuthDto(
    val grantType: String,
    val username: String? = null,
    val password: String? = null,
    val facebookToken: String? = null
)

typealias AuthTokens = com.quadevik.scala.data.entities.dto.AuthTokens

data class ResetPasswordDto(val email: String)
