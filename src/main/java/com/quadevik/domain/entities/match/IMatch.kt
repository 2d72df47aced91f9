/*
 * Common read-only accessors shared by match types such as ClosedMatch.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.PlayersFilter

interface IMatch {
    fun id(): MatchId
    fun meta(): MatchMeta
    fun date(): MatchDate
    fun filter(): PlayersFilter
}
