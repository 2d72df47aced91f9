package com.quadevik.presentation.feature.leagues.join.pick

import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.feature.leagues.join.adapter.LeaguePartnerItem

/**
 * Read-only data the screen renders: the built list items and the raw connections they came from.
 */
interface LeaguePartnerView {
    val leaguePartnerItems: List<LeaguePartnerItem>
    val connections: List<IUser>?
}
