/*
 * Holds a player's set of sports and playing style, defaulting to empty and unknown.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.sport.Sport

data class SportProfile(
    val sports: Set<Sport> = emptySet(),
    val playingStyle: PlayingStyle = PlayingStyle.UNKNOWN
)
