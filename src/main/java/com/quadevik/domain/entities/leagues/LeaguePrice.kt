/*
 * Holds a price as text with an optional currency code and symbol.
 */
package com.quadevik.domain.entities.leagues

data class LeaguePrice(
    val price: String,
    val currencyCode: String?,
    val currencySymbol: String?
)
