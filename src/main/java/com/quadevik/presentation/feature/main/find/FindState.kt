package com.quadevik.presentation.feature.main.find

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

/**
 * State of the find screen
 *
 * @property matchInvites List of match invites to show
 * @property suggestedPlayers List of suggested players to show
 */
data class FindState(
    override val matchInvites: List<IMatch> = emptyList(),
    override val suggestedPlayers: List<IUser> = emptyList(),
) : FindStateContract
