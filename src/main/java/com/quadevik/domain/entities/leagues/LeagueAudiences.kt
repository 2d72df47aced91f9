/*
 * Holds one league audience entry, with -1 or null for unset fields.
 */
package com.quadevik.domain.entities.leagues

data class LeagueAudiences (
    var id: Int? = -1,
    var league_id: Int? = -1,
    var price: Int? = -1,
    var status: Int? = -1,
    var type: String? = null,
    var currency: String? = null
)
