/*
 * Provides a club's open matches using the same pattern as the city variant. getOpenMatchesByClub
 * passes the ClubId to the inherited observe as its Params. requestRemote calls the club endpoint
 * with the token value and the id value, and mapResponse turns the returned DTOs into OpenMatch
 * entries.
 */
package app.match.fetch

import app.leagues.convert.toOpenMatch
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.domain.common.Either
import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

internal class ClubOpenMatches(
    private val api: MatchApi,
    logger: Logger
) : AbstractMatchFetcher<ClubId>(logger), OpenMatchesByClubUseCase {

    override suspend fun getOpenMatchesByClub(
        session: AuthSession,
        id: ClubId
    ): Flow<Either<IFailure, List<OpenMatch>>> =
        observe(session, id)


    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: ClubId
    ): Response<List<MatchDto>> =
        api.getClubOpenMatches(token.value, params.value)

    /**
     * Each DTO is converted against the session user's id, in server order. An empty response
     * yields an empty list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: ClubId,
        response: List<MatchDto>
    ): List<OpenMatch> =
        response.map { it.toOpenMatch(session.user.id()) }

    // 5 minutes
    override val cacheDuration: Long
        get() = 300_000L
}
