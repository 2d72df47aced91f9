/*
 * Immutable snapshot of the match details screen. Every field has a default, so
 * MatchDetailsState() is the empty starting state, and changes are made by copying it.
 */
package com.quadevik.presentation.feature.match.details

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.PlayerItem

data class MatchDetailsState(
        val intendedInvites: List<IUser>? = null,
        override val isLoading: Boolean = false,
        override val match: IMatch? = null,
        override val filter: PlayersFilter? = null,
        override val city: City? = null,
        override val club: Club? = null,

        override val playerItems: List<PlayerItem>? = null,
        override val matchInviteItems: List<MatchInviteItem>? = null,
        override val selectedUsersCount: Int = 0,
        val deepLink: String? = null
) : MatchDetailsStateContract
