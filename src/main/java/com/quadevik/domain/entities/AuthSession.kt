/*
 * Pairs a token with a user; both fields can be reassigned.
 */
package com.quadevik.domain.entities

import com.quadevik.domain.entities.user.IUser

data class AuthSession(var token: Token, var user: IUser)
