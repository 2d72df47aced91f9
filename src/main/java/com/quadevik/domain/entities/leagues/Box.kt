package com.quadevik.domain.entities.leagues

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.Team

/**
 * players, teams and isCurrentUserBox are mutable yet part of equals and hashCode, so changing
 * them changes equality.
 */
data class Box(
    val id: BoxId,
    val type: BoxType,
    val cycleId: Int,
    val number: Int,
    var players: List<Player> = emptyList(),
    var teams: List<Team> = emptyList(),
    val matches: List<IMatch> = emptyList(),
    // Flag to indicate if the box is the box of the current user.
    var isCurrentUserBox: Boolean = false
)
