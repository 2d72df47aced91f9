/*
 * Declares loading and saving a single match draft. On success, saving returns a MatchDraft rather
 * than Unit.
 */
package com.quadevik.domain.matches

import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface MatchDraftUseCase : SessionRepository {
    suspend fun getMatchDraft(): Either<IFailure, MatchDraft>
    suspend fun saveMatchDraft(draft: MatchDraft): Either<IFailure, MatchDraft>
}
