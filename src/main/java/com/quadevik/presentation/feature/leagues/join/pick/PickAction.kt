/*
 * User intents handled by LeaguePartnerViewModel; GetConnections supplies the league id, name and
 * sport that later actions rely on.
 */
package com.quadevik.presentation.feature.leagues.join.pick

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser

sealed class PickAction {
    data class GetConnections(val leagueId: LeagueId, val leagueName: String, val sportType: SportType) : PickAction()
    object InvitePartnerByEmail : PickAction()
    data class IsPartnerAvailable(val user: IUser) : PickAction()
}
