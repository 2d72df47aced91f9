package com.quadevik.domain.datatypes

/**
 * Password
 */
data class Password(val value: String)
