/*
 * Sealed set of user actions the create-city view model handles: fetching a place by its id,
 * submitting the city, and resetting.
 */
package com.quadevik.presentation.feature.city.create

sealed class CityAction {
    data class FetchPlace(val placeId: String) : CityAction()
    object SubmitAction : CityAction()
    object ResetAction : CityAction()
}
