/*
 * Wraps a single match id as lookup parameters.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.entities.match.MatchId

data class GetChatByMatchIdParams(val matchId: MatchId)
