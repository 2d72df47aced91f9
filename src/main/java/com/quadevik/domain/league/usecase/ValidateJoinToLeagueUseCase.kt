/*
 * Decides whether the current user may join a league. The user must play the league's sport, and a
 * box doubles league cannot be joined while its latest cycle is ongoing. The checks run in order
 * and the first one that fails is returned as a LeagueFailure, so a sport mismatch is reported
 * ahead of an ongoing cycle. A failed user lookup is passed through unchanged.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.LeagueFailure
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateJoinToLeagueUseCase(
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<ValidateJoinToLeagueParams, Unit>() {
    override suspend fun compute(params: ValidateJoinToLeagueParams): Either<IFailure, Unit> {
        val userResult = getUserUseCase.execute(Unit)

        if (userResult is Either.Error) {
            return userResult
        }

        val user = (userResult as Either.Success).success

        val league = params.league

        return when {
            league.sportType == SportType.TENNIS && !user.sportProfile().isPlayTennis() -> {
                Either.Error(LeagueFailure.MustPlayTennisToJoin)
            }

            league.sportType == SportType.PADEL && !user.sportProfile().isPlayPadel() -> {
                Either.Error(LeagueFailure.MustPlayPadelToJoin)
            }

            // Only box doubles leagues get the cycle check. Singles box leagues and other
            // competition types pass once the sport check is met.
            league.competitionType == CompetitionType.BOX && league.leagueType == LeagueType.DOUBLES -> {
                // The last entry of cycles is taken as the current one. An empty list passes, so a
                // league with no cycles can be joined.
                if (
                    league.cycles.isNotEmpty() &&
                    league.cycles[league.cycles.size - 1].status == CycleStatus.ONGOING
                ) {
                    Either.Error(LeagueFailure.UnableToJoinStartedCycle(league.cycles[league.cycles.size - 1]))
                } else {
                    Either.Success(Unit)
                }
            }

            else -> {
                Either.Success(Unit)
            }
        }
    }
}
