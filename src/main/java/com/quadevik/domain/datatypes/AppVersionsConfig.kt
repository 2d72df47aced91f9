package com.quadevik.domain.datatypes

/**
 * Application versions configuration.
 */
data class AppVersionsConfig(val minAppVersion: AppVersion, val availableAppVersion: AppVersion)
