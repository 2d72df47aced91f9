/*
 * One-shot outcomes sent to the dialog: two failures, each carrying a message, or the created
 * city.
 */
package com.quadevik.presentation.feature.city.create

import com.quadevik.domain.entities.places.City

sealed class CreateCityEvent {
    data class FetchPlaceError(val message: String) : CreateCityEvent()
    data class CreateCityError(val message: String) : CreateCityEvent()
    data class OnCityCreated(val city: City) : CreateCityEvent()
}
