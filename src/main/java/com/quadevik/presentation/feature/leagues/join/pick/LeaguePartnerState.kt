package com.quadevik.presentation.feature.leagues.join.pick

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.feature.leagues.join.adapter.LeaguePartnerItem

/**
 * Every field has a default, so LeaguePartnerState() is the initial state; connections stays null
 * until loaded, as opposed to empty.
 */
data class LeaguePartnerState(
    val leagueId: LeagueId? = null,
    val leagueName: String? = null,
    val sportType: SportType? = null,
    val partner: IUser? = null,
    val loading: Boolean = false,
    override val connections: List<IUser>? = null,
    override val leaguePartnerItems: List<LeaguePartnerItem> = emptyList()
) : LeaguePartnerView
