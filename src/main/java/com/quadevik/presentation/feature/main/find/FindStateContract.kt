/*
 * Read-only contract exposing the find screen's invites and suggested players; FindState
 * implements it.
 */
package com.quadevik.presentation.feature.main.find

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

interface FindStateContract {
    val matchInvites: List<IMatch>

    val suggestedPlayers: List<IUser>
}
