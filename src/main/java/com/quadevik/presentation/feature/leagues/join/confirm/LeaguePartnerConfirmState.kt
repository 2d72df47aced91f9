/*
 * Holds the immutable screen state for partner confirmation and exposes it through
 * LeaguePartnerConfirmArgs, from which the fragment reads only the loading flag and the user.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.feature.leagues.join.JoinMode

data class LeaguePartnerConfirmState(
    val leagueId: LeagueId? = null,
    val sportType: SportType? = null,
    val mode: JoinMode = JoinMode.JOIN,
    private val isLoading: Boolean = false,
    val partner: IUser? = null
) : LeaguePartnerConfirmArgs {

    override fun isPartnerRequired(): Boolean = isLoading

    /**
     * Returns the partner, so the fragment's user card shows the partner.
     */
    override fun currentUser(): IUser? = partner
}
