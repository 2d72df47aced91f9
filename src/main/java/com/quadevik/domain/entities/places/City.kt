/*
 * Holds a city's id, place id and name, with location and region optional and every field
 * reassignable.
 */
package com.quadevik.domain.entities.places

import com.quadevik.domain.entities.Location

data class City(var id: CityId,
                var placeId: String,
                var name: String,
                var location: Location? = null,
                var region: Region? = null
                )
