package com.quadevik.domain.datatypes

/**
 * Email
 */
data class Email(val value: String)
