package com.quadevik.domain.datatypes

/**
 * Application version.
 */
data class AppVersion(val versionCode: Int, val versionName: String)
