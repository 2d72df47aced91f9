/*
 * Bundles the league and box that HoldLeagueBoxUseCase passes to assignBox.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League

data class LeagueBoxHoldParams(val league: League, val box: Box)
