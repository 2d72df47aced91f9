/*
 * One list row; its type picks the view holder and which fields are read.
 */
package com.quadevik.presentation.feature.city.adapter

import com.quadevik.domain.entities.places.City

data class CityItem(
    val type: CityItemType,
    val label: String? = null,
    val placeId: String? = null,
    val city: City? = null
)
