/*
 * Lists the user inputs that the city picker's view model reacts to, including query changes and
 * suggestion clicks.
 */
package com.quadevik.presentation.feature.city

sealed class PickCityAction {
    object LoadCities: PickCityAction()
    data class OnQueryTextChange(val query: String): PickCityAction()
    data class OnSuggestedPlaceClick(
        val placeId: String,
    ): PickCityAction()
    object BackPressed: PickCityAction()
}
