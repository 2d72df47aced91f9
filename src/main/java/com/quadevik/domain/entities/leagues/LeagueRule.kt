/*
 * Wraps one league rule as a single string, compared by value.
 */
package com.quadevik.domain.entities.leagues

data class LeagueRule(val rule:String)
