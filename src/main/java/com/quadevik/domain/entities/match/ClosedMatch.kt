/*
 * Represents a finished match as an IMatch. Identity, meta, date and filter are fixed, while both
 * participants, the result type and the flags are mutable vars. Because it is a data class, equals
 * and hashCode include those vars, so changing one changes equality.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.PlayersFilter

data class ClosedMatch(val id: MatchId,
                       val meta: MatchMeta,
                       val date: MatchDate,
                       val filter: PlayersFilter,
                       val league: MatchLeague? = null,
                       var participant1: IParticipant,
                       var participant2: IParticipant,
                       var resultType: ClosedMatchResultType,
                       var isFriendly: Boolean = false,
                       var scoresEditable: Boolean = false,
                       var isMatchTied: Boolean = false,
                       var forfeited: Boolean = false): IMatch {

    override fun id(): MatchId = id

    override fun meta(): MatchMeta = meta

    override fun date(): MatchDate = date

    override fun filter(): PlayersFilter = filter
}
