/*
 * Holds the city, club and association ID chosen in a location step and exposes them read-only
 * through ClubSelectionModel. The setters change this instance in place, so every holder of the
 * same reference sees each change.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club

data class LocationState(
    private var city: City? = null,
    private var club: Club? = null,
    private var associationID: String? = null
) : ClubSelectionModel {

    fun setCity(city: City?) {
        this.city = city
    }

    fun setClub(club: Club?) {
        this.club = club
    }

    fun setAssociationId(associationId: String?) {
        this.associationID = associationId
    }

    override fun getClub(): Club? {
        return club
    }

    override fun getCity(): City? {
        return city
    }

    /**
     * The association ID doubles as the model's query value.
     */
    override fun getQuery() = associationID
}
