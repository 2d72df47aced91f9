/*
 * Exposes the list of city rows that a city-picking screen displays.
 */
package com.quadevik.presentation.feature.city

import com.quadevik.presentation.feature.city.adapter.CityItem

interface CitiesSource {
    val cities: List<CityItem>
}
