package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Use case that resolves the current auth session and returns a Flow of open matches.
 * Without a session the returned Flow emits the session failure.
 */
class ObserveOpenMatchesUseCase(
    private val matchInvitesRepository: GetOpenMatchesUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<OpenMatch>>() {

    /**
     * The session is read once, when perform runs; the returned Flow is built from that single
     * session.
     */
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<OpenMatch>>> {
        // A session failure is not thrown; it becomes a one-item Flow, so collectors handle both
        // outcomes through the same stream.
        return when (val authResult = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Success -> matchInvitesRepository.getOpenMatches(authResult.success)
            is Either.Error -> flowOf(authResult)
        }
    }
}
