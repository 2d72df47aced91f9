/*
 * Checks a teammate's sport profile against the given sport, using the same tennis and padel rules
 * that the league validations apply to the current user but with no user lookup. The only failures
 * it returns are the two sport mismatches, and sports other than tennis and padel pass.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.LeagueFailure
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateTeamParticipantSportUseCase : UseCase2<ValidateTeamParticipantSportParams, Unit>() {
    override suspend fun compute(params: ValidateTeamParticipantSportParams): Either<IFailure, Unit> {
        return when {
            params.sportType == SportType.TENNIS && !params.teammate.sportProfile().isPlayTennis() -> {
                Either.Error(LeagueFailure.MustPlayTennisToJoin)
            }

            params.sportType == SportType.PADEL && !params.teammate.sportProfile().isPlayPadel() -> {
                Either.Error(LeagueFailure.MustPlayPadelToJoin)
            }

            else -> {
                Either.Success(Unit)
            }
        }
    }
}
