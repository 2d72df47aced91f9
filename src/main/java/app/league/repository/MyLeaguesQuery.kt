/*
 * Loads the signed-in user's leagues. The request takes no parameters, which is why params is Unit
 * throughout. requestRemote calls the user's leagues endpoint with only the token value.
 * mapResponse converts each returned item with the session user's id. watchLeagues exposes the
 * repository's data flow for that single Unit key.
 */
package app.league.repository

import app.leagues.convert.LeagueMapper
import com.quadevik.data.api.LeaguesApi
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

// Loads the leagues of the signed-in user.
class MyLeaguesQuery(
    private val api: LeaguesApi,
    logger: Logger,
) : LeagueQueryBase<Unit, List<LeagueDto>>(logger), ObservableLeagues {

    // Five minutes.
    override val cacheDuration: Long = 300_000L

    /**
     * The user argument is not needed; only the token value is sent.
     */
    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit
    ): Response<List<LeagueDto>> =
        api.myLeagues(token.value)

    /**
     * No limit applies here. Every item is mapped in order, and an empty response gives an empty
     * list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        response: List<LeagueDto>
    ): List<League> =
        response.map { LeagueMapper.toLeague(it, session.user.id()) }

    /**
     * Passes Unit because this query has no parameters to vary.
     */
    override suspend fun watchLeagues(
        session: AuthSession,
    ): Flow<Either<IFailure, List<League>>> = repositoryDataFlow(session, Unit)
}
