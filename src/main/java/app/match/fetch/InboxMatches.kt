/*
 * Loads the inbox matches, with Unit as Params because the endpoint call needs only the bearer
 * token. getOpenMatches passes Unit to the inherited observe, while requestRemote and mapResponse
 * supply the call and the DTO-to-OpenMatch conversion. cacheDuration is not overridden here, so
 * the inherited value applies.
 */
package app.match.fetch

import app.leagues.convert.toOpenMatch
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.domain.common.Either
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

internal class InboxMatches(
    private val api: MatchApi,
    logger: Logger
) : AbstractMatchFetcher<Unit>(logger), GetOpenMatchesUseCase {

    override suspend fun getOpenMatches(
        session: AuthSession
    ): Flow<Either<IFailure, List<OpenMatch>>> =
        observe(session, Unit)


    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit
    ): Response<List<MatchDto>> =
        api.getInboxMatches(token.value)

    /**
     * Each DTO is converted with the session user's id, and an empty response yields an empty
     * list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        response: List<MatchDto>
    ): List<OpenMatch> =
        response.map { it.toOpenMatch(session.user.id()) }
}
