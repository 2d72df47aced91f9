/*
 * Represents a match with its two participants set, returning its id, meta, date and filter
 * through the IMatch accessors. League defaults to null and both flags default to false, so
 * callers may omit them.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.PlayersFilter

/**
 * participant1, participant2 and scoresEditable are vars, and as data-class properties they take
 * part in equals and hashCode.
 */
data class ScheduledMatch(
    val id: MatchId,
    val meta: MatchMeta,
    val date: MatchDate,
    val filter: PlayersFilter,
    val league: MatchLeague? = null,
    val isMatchTied: Boolean = false,
    var participant1: IParticipant,
    var participant2: IParticipant,
    var scoresEditable: Boolean = false) : IMatch {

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
