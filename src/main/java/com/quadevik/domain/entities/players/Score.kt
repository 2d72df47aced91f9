/*
 * A player's score in one set; the value can be changed in place.
 */
package com.quadevik.domain.entities.players

data class Score(
    val set: MatchSet,
    var value: Int
)
