/*
 * Holds one club record, keyed by a parcelable ClubId, with optional city, location, chat, sport
 * and contact details.
 */
package com.quadevik.domain.entities.places

import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.sport.SportType

/**
 * Only id, placeId and name must be given; confirmed defaults to false and sports to an empty
 * list.
 */
data class Club (
        var id: ClubId,
        var placeId: String,
        var name: String,
        var info: String? = null,
        var city: City? = null,
        var location: Location? = null,
        var chatId: Int? = null,
        var sports: List<SportType> = listOf(),
        val email: String? = null,
        val phoneNumber: String? = null,
        val webPage: String? = null,
        val confirmed: Boolean = false
)
