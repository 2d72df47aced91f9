/*
 * Wraps an integer league identifier in its own type, compared by value.
 */
package com.quadevik.domain.entities.leagues

data class LeagueId(val value: Int)
