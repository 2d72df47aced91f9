/*
 * Read-only view of the screen state, kept as an interface so readers can depend on it without the
 * concrete data class, which implements it.
 */
package com.quadevik.presentation.feature.match.details

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.PlayerItem

interface MatchDetailsStateContract {
    val isLoading: Boolean

    val filter: PlayersFilter?
    val city: City?
    val club: Club?


    val match: IMatch?

    val playerItems: List<PlayerItem>?
    val selectedUsersCount: Int

    val matchInviteItems: List<MatchInviteItem>?

}
