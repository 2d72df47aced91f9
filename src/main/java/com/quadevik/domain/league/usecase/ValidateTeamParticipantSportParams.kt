/*
 * Pairs a prospective teammate with the sport whose profile requirement they are checked against.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser

data class ValidateTeamParticipantSportParams(
    val teammate: IUser,
    val sportType: SportType,
)
