/*
 * Fetches the open matches of the signed-in user's club as a single Either rather than a flow: an
 * auth-session error is returned as it is, otherwise the club id from the user's profile goes to
 * fetchOpenMatches.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.MatchFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetOpenClubMatchesListUseCase(
    private val openClubMatchesRepository: OpenMatchesByClubUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<OpenMatch>> () {
    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> {
        val authSessionResult = getAuthSessionUseCase.getAuthSession(Unit)
        (authSessionResult as? Either.Error)?.let { authSessionError ->
            return authSessionError
        }
        // The cast holds only if every non-Error result is Either.Success; anything else throws
        // ClassCastException.
        val authSession = (authSessionResult as Either.Success).success
        // Without a club fetchOpenMatches is never called, and the caller gets
        // OpenMatchClubNotSpecified.
        val club = authSession.user.profile().club
            ?: return Either.Error(MatchFailure.OpenMatchClubNotSpecified)

        // The repository's Either is returned unchanged, so its failures reach the caller as they
        // are.
        return openClubMatchesRepository.fetchOpenMatches(authSession, club.id)
    }
}
