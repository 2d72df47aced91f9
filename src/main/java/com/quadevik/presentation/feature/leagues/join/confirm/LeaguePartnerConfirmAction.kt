/*
 * Inputs to the partner confirmation view model: GetPartner stores the league, sport and mode and
 * loads the partner, and Confirm submits them.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.feature.leagues.join.JoinMode

sealed class LeaguePartnerConfirmAction {
    data class GetPartner(val leagueId: LeagueId, val sportType: SportType, val mode: JoinMode) : LeaguePartnerConfirmAction()
    object Confirm : LeaguePartnerConfirmAction()
}
