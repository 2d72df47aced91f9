/*
 * Takes the match from OpenCityMatchUpdateParams and returns the Either from the repository's
 * removeMatch call, with no checks or mapping of its own.
 */
package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

class UpdateOpenMatchUseCase(private val openCityMatchesRepository: OpenMatchesByCityUseCase) :
    UseCase2<OpenCityMatchUpdateParams, Unit>() {

    override suspend fun compute(params: OpenCityMatchUpdateParams): Either<IFailure, Unit> =
        openCityMatchesRepository.removeMatch(params.match)
}
