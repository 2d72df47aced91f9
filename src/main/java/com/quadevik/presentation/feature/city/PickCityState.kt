/*
 * Immutable screen state holding the city rows, and serves as the CitiesSource.
 */
package com.quadevik.presentation.feature.city

import com.quadevik.presentation.feature.city.adapter.CityItem

data class PickCityState(
    override val cities: List<CityItem> = emptyList(),
): CitiesSource
