/*
 * Wraps one optional player as a match participant.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.player.isCurrentUser

data class SingleParticipant(
    val player: IPlayer?
) : IParticipant {

    override fun isCurrentUserParticipant(): Boolean {
        return player?.isCurrentUser ?: false
    }

    /**
     * Only a Player carries a result; any other IPlayer or null yields null.
     */
    override fun result(): MatchPlayerResult? = (player as? Player)?.result
}
