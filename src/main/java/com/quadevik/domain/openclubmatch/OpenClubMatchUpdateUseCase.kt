/*
 * Passes the match from OpenClubMatchUpdateParams straight to the repository and returns the
 * repository's Either unchanged, without reading the auth session or checking a club.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class OpenClubMatchUpdateUseCase(
    private val openClubMatchesRepository: OpenMatchesByClubUseCase
) : UseCase2<OpenClubMatchUpdateParams, Unit> () {
    override suspend fun compute(params: OpenClubMatchUpdateParams): Either<IFailure, Unit> {
        return openClubMatchesRepository.removeMatch(params.match)
    }
}
