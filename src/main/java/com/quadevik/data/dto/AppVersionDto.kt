/*
 * Pairs a minimum and an available app version, each a code and a name.
 */
package com.quadevik.data.dto

data class AppVersionDto(val versionCode: Int, val versionName: String)

data class AppVersionsConfigDto(val minVersion: AppVersionDto, val availableVersion: AppVersionDto)
