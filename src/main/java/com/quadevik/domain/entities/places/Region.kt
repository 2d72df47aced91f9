/*
 * Holds a region's id and name; its country may be null.
 */
package com.quadevik.domain.entities.places

data class Region (
        var id: Int,
        var name: String,
        var country: Country?
)
