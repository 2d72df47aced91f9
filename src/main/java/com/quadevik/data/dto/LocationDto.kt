/*
 * Coordinates with an optional address for reading, and bare coordinates for creating.
 */
package com.quadevik.data.dto

data class LocationDto(val latitude: Double, val longitude: Double, val address: String? = null)

data class LocationCreateDto(val latitude: Double, val longitude: Double)
