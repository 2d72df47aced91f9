/*
 * Mutable pairing of a sport type with a rating.
 */
package com.quadevik.domain.entities.sport

data class Sport(
    var type: SportType,
    var rating: Float
)
