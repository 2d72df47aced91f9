/*
 * The read-only subset of state the dialog draws: text labels, map position and loading flag.
 */
package com.quadevik.presentation.feature.city.create

import com.google.android.gms.maps.model.LatLng

interface CreateCityViewState {

    val showLoading: Boolean
    val cityName: String
    val regionName: String
    val countryName: String
    val cityLatLng: LatLng?
}
