package com.quadevik.domain.datatypes

/**
 * New Password
 */
data class PasswordNew(val value: String)
