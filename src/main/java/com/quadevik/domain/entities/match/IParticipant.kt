/*
 * One side of a match: whether the current user belongs to it, and its optional result.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.players.MatchPlayerResult

interface IParticipant {

    fun isCurrentUserParticipant(): Boolean
    fun result(): MatchPlayerResult?
}
