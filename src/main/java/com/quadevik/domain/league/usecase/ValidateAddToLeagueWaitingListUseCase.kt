/*
 * Checks that the current user plays the league's sport before joining its waiting list, and
 * returns a LeagueFailure otherwise. Only tennis and padel leagues are checked, and any other
 * sport type passes. A failed user lookup is returned unchanged.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.LeagueFailure
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateAddToLeagueWaitingListUseCase(
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<ValidateAddToLeagueWaitingListParams, Unit>() {
    override suspend fun compute(params: ValidateAddToLeagueWaitingListParams): Either<IFailure, Unit> {
        val userResult = getUserUseCase.execute(Unit)

        if (userResult is Either.Error) {
            return userResult
        }

        val user = (userResult as Either.Success).success

        val league = params.league

        // Branches are tried in order. For example, a tennis league with a user who plays only
        // padel matches the first branch and yields MustPlayTennisToJoin.
        return when {
            league.sportType == SportType.TENNIS && !user.sportProfile().isPlayTennis() -> {
                Either.Error(LeagueFailure.MustPlayTennisToJoin)
            }

            league.sportType == SportType.PADEL && !user.sportProfile().isPlayPadel() -> {
                Either.Error(LeagueFailure.MustPlayPadelToJoin)
            }

            else -> {
                Either.Success(Unit)
            }
        }
    }
}
