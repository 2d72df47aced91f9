package app.match.remote

import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.result.Either

/**
 * Holds at most one match draft in memory for the life of this instance. saveMatchDraft overwrites
 * any earlier draft and returns it. getMatchDraft returns a NotFoundError until a draft is saved
 * or after clearSession resets it to null.
 */
class MatchDraftStore : MatchDraftUseCase {
    private var draft: MatchDraft? = null

    override suspend fun saveMatchDraft(matchDraft: MatchDraft): Either<IFailure, MatchDraft> {
        draft = matchDraft
        return Either.Success(matchDraft)
    }

    override suspend fun getMatchDraft(): Either<IFailure, MatchDraft> {
        return draft?.let { Either.Success(it) } ?: Either.Error(
            Failure.NotFoundError("Match draft not found")
        )
    }

    override suspend fun clearSession(): Either<IFailure, Unit> {
        draft = null
        return Either.Success(Unit)
    }
}
