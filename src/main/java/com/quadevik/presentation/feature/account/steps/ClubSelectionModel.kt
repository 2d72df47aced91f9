/*
 * Supplies the search query plus the chosen city and club, each optional.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club

interface ClubSelectionModel {
    fun getQuery(): String?
    fun getCity(): City?
    fun getClub(): Club?
}
