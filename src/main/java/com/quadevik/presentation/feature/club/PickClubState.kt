/*
 * Screen state for picking a club, holding an optional city ID, map center and visible bounds
 * alongside the club list required by ClubsState.
 */
package com.quadevik.presentation.feature.club

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quadevik.presentation.feature.club.list.ClubItem

data class PickClubState(
    val cityId: Int? = null,
    val center: LatLng? = null,
    val bounds: LatLngBounds? = null,
    override val clubs: List<ClubItem> = emptyList()
): ClubsState
