/*
 * Loads league suggestions of a type each subclass names through suggestionType, treating the Int
 * params as a maximum count. requestRemote fetches every suggestion of that type using the token
 * value. mapResponse then trims the list to the limit and converts each item with the session
 * user's id. Results are cached for the duration set here.
 */
package app.league.repository

import app.leagues.convert.LeagueMapper
import com.quadevik.data.api.LeaguesApi
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.leagues.LeagueQuery
import com.quadevik.domain.logging.Logger
import retrofit2.Response

// Shared league list loading for suggestion endpoints such as city and club pages.
abstract class LeagueListBase(
    private val api: LeaguesApi,
    logger: Logger,
) : LeagueQueryBase<Int, List<LeagueDto>>(logger), LeagueQuery<Int> {

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Int
    ): Response<List<LeagueDto>> =
        fetchLeagueDtos(token, user, params)

    /**
     * The same Int that reached requestRemote arrives here as params, so it caps the mapped list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Int,
        response: List<LeagueDto>
    ): List<League> =
        toLeagues(response, session.user.id(), params)

    // Ten minutes.
    override val cacheDuration: Long = 600_000L

    /**
     * Called on every fetch, so a subclass can pick the endpoint's type value at request time.
     */
    abstract suspend fun suggestionType(): String

    // The limit is applied when mapping the response, not in the request.
    private suspend fun fetchLeagueDtos(
        token: BrearToken,
        user: IUser,
        limit: Int
    ): Response<List<LeagueDto>> = api.leaguesSuggestions(
        token.value,
        suggestionType()
    )

    /**
     * Keeps at most limit items in the order received, then maps them. With 8 items and a limit of
     * 5, only the first 5 are mapped. A list at or under the limit is mapped whole. A limit of 0
     * yields an empty list.
     */
    private fun toLeagues(
        dtos: List<LeagueDto>,
        userId: UserId,
        limit: Int
    ): List<League> =
        dtos
            .let { all -> if (all.size > limit) all.subList(0, limit) else all }
            .map { LeagueMapper.toLeague(it, userId) }
}
