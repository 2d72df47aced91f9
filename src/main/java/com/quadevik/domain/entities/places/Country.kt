/*
 * Holds a country's numeric id, display name and code.
 */
package com.quadevik.domain.entities.places

data class Country (
        var id: Int,
        var name: String,
        var code: String
)
