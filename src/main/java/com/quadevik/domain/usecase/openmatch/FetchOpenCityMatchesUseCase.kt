/*
 * Looks up the auth session, takes the city from the user's profile, and returns fetchOpenMatches
 * from OpenMatchesByCityUseCase for that city id, all as one Either.
 */
package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase

class FetchOpenCityMatchesUseCase(
    private val openCityMatchesRepository: OpenMatchesByCityUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<OpenMatch>>() {

    /**
     * Session errors propagate unchanged, so callers see the auth failure rather than a match
     * failure.
     */
    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> =
        when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Success -> {
                // A null city short-circuits to OpenMatchCityNotSpecified.
                result.success.user.profile().city?.let { city ->
                    openCityMatchesRepository.fetchOpenMatches(
                        result.success,
                        city.id
                    )
                } ?: Either.Error(MatchFailure.OpenMatchCityNotSpecified)
            }
            is Either.Error -> result
        }
}
