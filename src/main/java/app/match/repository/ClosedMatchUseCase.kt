/*
 * Connects the shared MatchScheduleQuery base to the ClosedMatchesQuery interface for any
 * parameter and DTO type. Each method forwards to one inherited update routine and casts its
 * result to a list of ClosedMatch, while subclasses supply the request and the mapping.
 */
package app.match.repository

import app.match.remote.MatchScheduleQuery
import com.quadevik.domain.closedmatches.ClosedMatchesQuery
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either

abstract class ClosedMatchUseCase<Params : Any, DTO : Any>(
    logger: Logger,
) : MatchScheduleQuery<Params, DTO>(logger),
    ClosedMatchesQuery<Params> {

    /**
     * Delegates to softUpdate, and the cast does not check the list's element type.
     */
    override suspend fun fetchClosedMatches(session: AuthSession, params: Params): Either<IFailure, List<ClosedMatch>> {
        return softUpdate(session, params) as Either<IFailure, List<ClosedMatch>>
    }

    /**
     * Uses forceUpdate instead of softUpdate, so the two methods differ only in which inherited
     * routine runs.
     */
    override suspend fun observeClosedMatches(session: AuthSession, params: Params): Either<IFailure, List<ClosedMatch>> {
        return forceUpdate(session, params) as Either<IFailure, List<ClosedMatch>>
    }
}
