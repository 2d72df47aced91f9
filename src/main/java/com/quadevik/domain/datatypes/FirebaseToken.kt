package com.quadevik.domain.datatypes

/**
 * Firebase token
 */
data class FirebaseToken(val value: String)
