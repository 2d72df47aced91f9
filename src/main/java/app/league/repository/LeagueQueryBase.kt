/*
 * Maps the league query contract onto the two update modes of the cached list repository for
 * League results. fetchLeagues goes through softUpdate and searchLeagues through forceUpdate, both
 * with the same session and params.
 */
package app.league.repository

import app.repository.CachedListRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueQuery
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either

// Shared query contract for league list repositories.
abstract class LeagueQueryBase<Params : Any, DTO : Any>(logger: Logger) :
    CachedListRepository<Params, DTO, League>(logger),
    LeagueQuery<Params> {

    /**
     * Subclasses supply only requestRemote and mapResponse. This layer just picks which update
     * mode each call uses.
     */
    override suspend fun fetchLeagues(session: AuthSession, params: Params): Either<IFailure, List<League>> =
        softUpdate(session, params)

    override suspend fun searchLeagues(session: AuthSession, params: Params): Either<IFailure, List<League>> =
        forceUpdate(session, params)
}
