/*
 * Builds a flow of open matches for the signed-in user's club: it reads the auth session, takes
 * the club from the user's profile and returns the repository's flow for that club id. Session and
 * no-club failures come back as one-element flows.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetOpenClubMatchesFlowUseCase(
    private val openClubMatchesRepository: OpenMatchesByClubUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<OpenMatch>>() {
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<OpenMatch>>> {
        val authSessionResult = getAuthSessionUseCase.getAuthSession(Unit)
        (authSessionResult as? Either.Error)?.let { authSessionError ->
            return flowOf(authSessionError)
        }
        // Reached only when the result is not an Either.Error; a result of any other non-Success
        // type would throw ClassCastException here.
        val authSession = (authSessionResult as Either.Success).success
        val club = authSession.user.profile().club
            ?: return flowOf(Either.Error(MatchFailure.OpenMatchClubNotSpecified))

        return openClubMatchesRepository.getOpenMatchesByClub(authSession, club.id)
    }
}
