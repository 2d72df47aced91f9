/*
 * Loads the outbox matches with Unit as Params, since the endpoint call takes only the token
 * value. Results reach callers through the inherited observe. Its cacheDuration of 600_000 is
 * twice the city and club value.
 */
package app.match.fetch

import app.leagues.convert.toOpenMatch
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.domain.common.Either
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

internal class OutboxMatches(
    private val api: MatchApi,
    logger: Logger
) : AbstractMatchFetcher<Unit>(logger), ObserveOpenMatchesUseCase {

    /**
     * This one-argument overload is separate from the inherited observeOpenMatches(session,
     * params), which goes to fetch. This one goes to observe with Unit.
     */
    override suspend fun observeOpenMatches(
        session: AuthSession
    ): Flow<Either<IFailure, List<OpenMatch>>> =
        observe(session, Unit)

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit
    ): Response<List<MatchDto>> =
        api.getOutboxMatches(token.value)

    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        response: List<MatchDto>
    ): List<OpenMatch> =
        response.map { it.toOpenMatch(session.user.id()) }

    // 10 minutes
    override val cacheDuration: Long
        get() = 600_000L
}
