/*
 * Adapts RemoteMatchFetcher, typed to return MatchDto lists, to the ParamOpenMatchesQuery
 * contract, so each subclass here adds only its endpoint call and its DTO mapping.
 * fetchOpenMatches goes to the inherited load and observeOpenMatches goes to fetch, with session
 * and params passed through unchanged.
 */
package app.match.fetch

import app.match.remote.RemoteMatchFetcher
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.domain.common.Either
import com.quadevik.domain.data.ParamOpenMatchesQuery
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger

abstract class AbstractMatchFetcher<Params>(
    logger: Logger
) : RemoteMatchFetcher<Params, List<MatchDto>>(logger),
    ParamOpenMatchesQuery<Params> {

    override suspend fun fetchOpenMatches(
        session: AuthSession,
        params: Params
    ): Either<IFailure, List<OpenMatch>> =
        load(session, params)

    override suspend fun observeOpenMatches(
        session: AuthSession,
        params: Params
    ): Either<IFailure, List<OpenMatch>> =
        fetch(session, params)
}
