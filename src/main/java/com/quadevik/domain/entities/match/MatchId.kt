/*
 * Wraps an integer match identifier in its own distinct type.
 */
package com.quadevik.domain.entities.match

data class MatchId(val value: Int)
