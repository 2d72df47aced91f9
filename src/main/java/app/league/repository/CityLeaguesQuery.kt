/*
 * Exposes league suggestions of type "city" as an observable page, giving the shared list loader
 * its suggestion type and passing the session and limit to its cached data flow.
 */
package app.league.repository

import com.quadevik.data.api.LeaguesApi
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

// Delegates city league suggestions to the shared base query.
class CityLeaguesQuery(
    api: LeaguesApi,
    logger: Logger,
) : LeagueListBase(api, logger), ObservableLeaguesPage {

    override suspend fun watchLeaguesPage(
        session: AuthSession,
        limit: Int
    ): Flow<Either<IFailure, List<League>>> = repositoryDataFlow(session, limit)

    /**
     * The loader sends this string as the suggestion type on each remote request this query makes.
     */
    override suspend fun suggestionType(): String = "city"
}
