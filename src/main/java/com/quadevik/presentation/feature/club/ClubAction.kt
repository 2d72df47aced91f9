/*
 * Defines the inputs the club picker's view model handles, from loading clubs to picking a
 * suggested place.
 */
package com.quadevik.presentation.feature.club

import com.quadevik.domain.entities.Location

sealed class ClubAction {
    data class GetClubs(val cityId: Int?, val location: Location?): ClubAction()
    object Back: ClubAction()
    data class OnQueryTextChange(val query:String): ClubAction()
    data class OnSuggestedPlaceClick(val placeId: String): ClubAction()
}
