/*
 * Represents a match still gathering players. It returns its fixed id, meta, date and filter
 * through the IMatch accessors, while its accepted, invited and rejected player lists are vars
 * that can be reassigned.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.players.IPlayer

/**
 * Because this is a data class, equals and hashCode include the three mutable lists, so
 * reassigning one changes how the object compares.
 */
data class OpenMatch(
    val id: MatchId,
    val meta: MatchMeta,
    val date: MatchDate,
    val filter: PlayersFilter,
    var accepted: List<IPlayer>,
    var invited: List<IPlayer>,
    var rejected: List<IPlayer>) : IMatch {

    override fun id(): MatchId {
        return id
    }

    override fun meta(): MatchMeta {
        return meta
    }

    override fun date(): MatchDate {
        return date
    }

    override fun filter(): PlayersFilter {
        return filter
    }
}
