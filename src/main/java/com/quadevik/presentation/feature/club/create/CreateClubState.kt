/*
 * Immutable screen state from the view model; the dialog reads only place and showLoading through
 * CreateClubViewState, and the defaults give an empty state that is not loading.
 */
package com.quadevik.presentation.feature.club.create

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

data class CreateClubState(
    val placeId: String = "",
    val name: String = "",
    val cityId: Int? = null,
    val webPage: String? = null,
    val address: String? = null,
    val placeLatLng: LatLng? = null,
    override val place: Place? = null,
    override val showLoading: Boolean = false
) : CreateClubViewState
