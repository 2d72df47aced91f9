/*
 * Connects the shared MatchScheduleQuery base to the ScheduledMatchesQuery interface for any
 * parameter and DTO type. Both methods forward to an inherited update routine and cast its result
 * to a list of ScheduledMatch, while subclasses provide the request and the mapping.
 */
package match.scheduled

import app.match.remote.MatchScheduleQuery
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import com.quadevik.domain.scheduledmatches.ScheduledMatchesQuery

abstract class ScheduledMatchUseCase<Params : Any, DTO : Any>(
    logger: Logger,
) : MatchScheduleQuery<Params, DTO>(logger),
    ScheduledMatchesQuery<Params> {

    /**
     * Delegates to softUpdate, and the generic cast does not check the list's element type.
     */
    override suspend fun fetchScheduledMatches(session: AuthSession, params: Params): Either<IFailure, List<ScheduledMatch>> {
        return softUpdate(session, params) as Either<IFailure, List<ScheduledMatch>>
    }

    /**
     * Uses forceUpdate, so this method and fetchScheduledMatches differ only in which inherited
     * routine runs.
     */
    override suspend fun observeScheduledMatches(session: AuthSession, params: Params): Either<IFailure, List<ScheduledMatch>> {
        return forceUpdate(session, params) as Either<IFailure, List<ScheduledMatch>>
    }
}
