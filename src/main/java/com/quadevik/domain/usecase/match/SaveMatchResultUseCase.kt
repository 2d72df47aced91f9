/*
 * Takes the current user out of an open match and then deletes that match through MatchAdmin. It
 * fetches a token and the current user, stops at the first failure, and calls the match repository
 * with them. Only if that call succeeds is the match removed, and any step's failure is returned
 * unchanged.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

class SaveMatchResultUseCase(
    private val matchRepository: MatchRepository,
    private val matchInvitesRepository: MatchAdmin,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<RejectMatchParams, Unit>() {

    override suspend fun compute(params: RejectMatchParams): Either<IFailure, Unit> {
        // The token and user lookups both run before either result is checked, so the user is
        // fetched even when the token fails.
        val tokenResult: Either<IFailure, Token> = getTokenUseCase.getToken(Unit)
        val userResult: Either<IFailure, IUser> = getUserUseCase.execute(Unit)

        val rejectionResult: Either<IFailure, Unit> = when {
            // A token error takes precedence when both lookups fail.
            tokenResult is Either.Error -> tokenResult
            userResult is Either.Error -> userResult
            else -> {
                // These casts hold because both Error cases were handled above.
                val token = (tokenResult as Either.Success).success
                val user = (userResult as Either.Success).success
                val match = params.match
                matchRepository.leaveOpenMatch(
                    token = token,
                    userId = user.id(),
                    openMatch = match
                )
            }
        }
        // removeMatch runs only after the leave call succeeds; its error is returned, otherwise
        // the leave result.
        return when(rejectionResult) {
            is Either.Error -> rejectionResult
            is Either.Success -> {
                matchInvitesRepository.removeMatch(params.match).run {
                    when(this) {
                        is Either.Error -> this
                        is Either.Success -> rejectionResult
                    }
                }
            }
        }
    }
}
