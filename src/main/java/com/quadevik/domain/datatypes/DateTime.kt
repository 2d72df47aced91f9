package com.quadevik.domain.datatypes

/**
 * Custom type for date and time parameter, in milliseconds.
 */
data class DateTime(val dateTimeMs: Long)
