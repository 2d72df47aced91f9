/*
 * Typed wrapper around an integer user id, compared by value.
 */
package com.quadevik.domain.entities.user

data class UserId(val value: Int)
