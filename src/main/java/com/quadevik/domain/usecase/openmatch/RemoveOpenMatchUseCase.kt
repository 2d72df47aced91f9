package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.base.SafeUseCase
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

class RemoveOpenMatchUseCase(private val openCityMatchesRepository: OpenMatchesByCityUseCase) :
    SafeUseCase<OpenCityMatchRemoveParams, Unit>() {

    /**
     * Passes the match straight to the repository and returns its success or failure unchanged.
     */
    override suspend fun operation(params: OpenCityMatchRemoveParams): Either<IFailure, Unit> =
        openCityMatchesRepository.removeOpenMatch(params.match)
}
