/*
 * Loads the signed-in user's closed matches from the match API and exposes them as a flow of
 * results. The inherited repositoryDataFlow drives the work by calling requestRemote for the raw
 * page and mapResponse to turn its DTOs into domain matches. Unit is the parameter type because
 * the request takes no per-call input.
 */
package app.match.repository

import app.leagues.convert.toClosedMatch
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchesPageDto
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class ClosedMatchRemoteSource(
    private val matchApi: MatchApi,
    logger: Logger,
) : ClosedMatchUseCase<Unit, MatchesPageDto>(logger),
    ClosedMatchesUseCase {

    /**
     * Caps how many closed matches one load asks for, because only page 1 is ever requested.
     */
    private val pageSize = 50

    /**
     * Generic type arguments are erased at runtime, so this cast is unchecked, and the element
     * type depends on what mapResponse builds.
     */
    override suspend fun getClosedMatches(session: AuthSession): Flow<Either<IFailure, List<ClosedMatch>>> {
        return repositoryDataFlow(session, Unit) as Flow<Either<IFailure, List<ClosedMatch>>>
    }

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        unit: Unit
    ): Response<MatchesPageDto> {
        // The request is for page 1, filtered by the user's id and the closed status value, with
        // the token's raw value as the credential.
        return matchApi.getUserMatches(
            token.value,
            user.id().value,
            1,
            pageSize,
            MatchStatus.CLOSED.value()
        )
    }

    override suspend fun mapResponse(
        session: AuthSession,
        unit: Unit,
        dto: MatchesPageDto
    ): List<IMatch> {
        // Each DTO is converted using the session user's id, and an empty page yields an empty
        // list.
        return dto.matches.map { it.toClosedMatch(session.user.id()) }
    }

    // Two minutes, in milliseconds.
    override val cacheDuration: Long
        get() = 120000L
}
