/*
 * Hands the match from OpenClubMatchRemoveParams straight to the repository and returns its Either
 * unchanged; unlike the fetch use cases, it reads no auth session and checks no club.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class OpenClubMatchRemoveUseCase(
    private val openClubMatchesRepository: OpenMatchesByClubUseCase
) : UseCase2<OpenClubMatchRemoveParams, Unit> () {
    override suspend fun compute(params: OpenClubMatchRemoveParams): Either<IFailure, Unit> {
        return openClubMatchesRepository.updateMatch(params.match)
    }
}
