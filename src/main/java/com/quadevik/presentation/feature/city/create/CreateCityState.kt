/*
 * Holds the full view-model state. It adds the place id, country code and fetched Place to the
 * fields the dialog renders, which renderState does not see. The defaults give an empty state that
 * is not loading.
 */
package com.quadevik.presentation.feature.city.create

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

data class CreateCityState(
    val placeId: String = "",
    override val cityName: String = "",
    override val regionName: String = "",
    override val countryName: String = "",
    val countryCode: String = "",
    override val cityLatLng: LatLng? = null,
    val place: Place? = null,
    override val showLoading: Boolean = false
) : CreateCityViewState
