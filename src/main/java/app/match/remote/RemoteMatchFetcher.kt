/*
 * Adapts a cached repository of OpenMatch items to MatchAdmin. Load, fetch and observe delegate to
 * the base class's soft update, forced update and data flow, while match edits rewrite the cached
 * list in place.
 */
package app.match.remote

import app.repository.CachedListRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either

abstract class RemoteMatchFetcher<Params, DTO>(logger: Logger) :
    CachedListRepository<Params, DTO, OpenMatch>(logger),
    MatchAdmin {

    suspend fun load(session: AuthSession, params: Params) = softUpdate(session, params)

    suspend fun fetch(session: AuthSession, params: Params) = forceUpdate(session, params)

    suspend fun observe(session: AuthSession, params: Params) = repositoryDataFlow(session, params)

    override suspend fun updateMatch(match: IMatch): Either<IFailure, Unit> {
        // Only an OpenMatch with the same id replaces an entry; any other IMatch type leaves the
        // cache unchanged.
        replaceCache(cachedItems.map { if (it.id() == match.id() && match is OpenMatch) match else it })
        return Either.Success(Unit)
    }

    override suspend fun removeMatch(match: IMatch): Either<IFailure, Unit> {
        replaceCache(cachedItems.filterNot { it.id() == match.id() })
        return Either.Success(Unit)
    }
}
