/*
 * Standings row for a player: position, movement, points and match tallies.
 */
package com.quadevik.domain.entities.players

data class PlayerPivot(
    val position: Int,
    val positionChange: Int = 0,
    val points: Int,
    val played: Int,
    val won: Int,
    val tied: Int,
    val lost: Int
)
