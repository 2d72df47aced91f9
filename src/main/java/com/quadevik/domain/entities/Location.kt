/*
 * Geographic point with latitude and longitude; the address defaults to null.
 */
package com.quadevik.domain.entities

data class Location(val latitude: Double,
                    val longitude: Double,
                    val address: String? = null)
