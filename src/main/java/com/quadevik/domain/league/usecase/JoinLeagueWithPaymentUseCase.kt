/*
 * Starts a paid league join for the current user by fetching the token and the user, asking the
 * repository to start a payment, and then either returning the checkout URL or loading the league.
 * The inner Either uses Error for the checkout URL, so callers must treat that branch as a payment
 * redirect and not as a failure. Only the outer Either carries IFailure.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class JoinLeagueWithPaymentUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val getLeagueByIdUseCase: JoinLeagueUseCase,
) : UseCase2<JoinToLeagueSinglesParams, Either<PaymentCheckoutUrl, League>>() {
    override suspend fun compute(params: JoinToLeagueSinglesParams): Either<IFailure, Either<PaymentCheckoutUrl, League>> {
        // Both lookups run before either result is checked, so a token failure is returned even
        // when the user lookup also failed.
        val tokenResult = getTokenUseCase.execute(Unit)
        val userResult = getUserUseCase.execute(Unit)

        if (tokenResult is Either.Error) {
            return tokenResult
        }

        val token = (tokenResult as Either.Success).success

        if (userResult is Either.Error) {
            return userResult
        }

        val user = (userResult as Either.Success).success

        // A success holding a null URL is what selects the league-loading path below.
        val checkoutUrl = leagueRepository.startPayment(token, user.id(), params.leagueId)

        if (checkoutUrl is Either.Error) {
            return checkoutUrl
        }

        // A checkout URL means payment is still required; without one the league is loaded instead
        val checkoutUrlUnwrapped = (checkoutUrl as Either.Success).success
        if (checkoutUrlUnwrapped != null) {
            return Either.Success(Either.Error(checkoutUrlUnwrapped))
        }

        val leagueResult = getLeagueByIdUseCase.execute(GetLeagueByIdParams(params.leagueId))

        if (leagueResult is Either.Error) {
            return leagueResult
        }

        val joinedLeague = (leagueResult as Either.Success).success
        return Either.Success(Either.Success(joinedLeague))
    }
}
