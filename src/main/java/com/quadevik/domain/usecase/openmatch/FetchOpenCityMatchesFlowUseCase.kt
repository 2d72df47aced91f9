/*
 * Builds a flow of open matches for the signed-in user's city. It first fetches the auth session,
 * then reads the city from the user's profile and asks OpenMatchesByCityUseCase for matches in
 * that city.
 */
package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.usecase.UseCase
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FetchOpenCityMatchesFlowUseCase(
    private val openCityMatchesRepository: OpenMatchesByCityUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<OpenMatch>>() {

    /**
     * Both failure paths emit a single-item flow: the session error unchanged, or
     * OpenMatchCityNotSpecified.
     */
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<OpenMatch>>> =
        when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Success -> {
                // A profile without a city skips the repository call.
                result.success.user.profile().city?.let { city ->
                    openCityMatchesRepository.getOpenMatchesByCity(
                        result.success,
                        city.id
                    )
                } ?: flowOf(Either.Error(MatchFailure.OpenMatchCityNotSpecified))
            }
            is Either.Error -> flowOf(result)
        }
}
