/*
 * Loads the signed-in user's scheduled matches from the match API and exposes them as a flow of
 * results. The inherited repositoryDataFlow calls requestRemote for the raw page and mapResponse
 * to convert it. Unit is the parameter type because the request needs no per-call input.
 */
package match.scheduled

import app.leagues.convert.toScheduledMatch
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchesPageDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class ScheduledMatchRemoteSource(
    private val matchApi: MatchApi,
    logger: Logger,
) : ScheduledMatchUseCase<Unit, MatchesPageDto>(logger),
    ScheduledMatchesUseCase {

    /**
     * The cast is unchecked because of generic erasure, so the element type depends on mapResponse
     * producing ScheduledMatch values.
     */
    override suspend fun getScheduledMatches(session: AuthSession): Flow<Either<IFailure, List<ScheduledMatch>>> {
        return repositoryDataFlow(session, Unit) as Flow<Either<IFailure, List<ScheduledMatch>>>
    }

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        unit: Unit
    ): Response<MatchesPageDto> {
        // Asks for page 1 with a fixed size of 500, ten times the closed-match page size, filtered
        // by the scheduled status value.
        return matchApi.getUserMatches(
            token.value,
            user.id().value,
            1,
            500,
            MatchStatus.SCHEDULED.value()
        )
    }

    override suspend fun mapResponse(
        session: AuthSession,
        unit: Unit,
        dto: MatchesPageDto
    ): List<ScheduledMatch> {
        // Each DTO is converted using the session user's id, and an empty page gives an empty
        // list.
        return dto.matches.map { it.toScheduledMatch(session.user.id()) }
    }
}
