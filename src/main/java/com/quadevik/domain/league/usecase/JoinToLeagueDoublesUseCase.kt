/*
 * Joins the current user and a partner to a league: using a token and the current user, it asks
 * the repository to create a payment checkout, then returns either the checkout URL or the loaded
 * league. Failures come back in the outer Either; the inner Either holds the URL on its Error side
 * and the league on its Success side.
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

class JoinToLeagueDoublesUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val getLeagueByIdUseCase: JoinLeagueUseCase
) : UseCase2<JoinToLeagueDoublesParams, Either<PaymentCheckoutUrl, League>>() {

    override suspend fun compute(params: JoinToLeagueDoublesParams): Either<IFailure, Either<PaymentCheckoutUrl, League>> {
        // Both the token and the user are fetched before either is checked, so a token error is
        // reported even when the user lookup also failed.
        val authToken = getTokenUseCase.getToken(Unit)
        val getUser = getUserUseCase.execute(Unit)

        if (authToken is Either.Error) return authToken
        if (getUser is Either.Error) return getUser

        val token = (authToken as Either.Success).success
        val user = (getUser as Either.Success).success

        val checkoutUrlResult = leagueRepository.createPaymentCheckout(
            token,
            user.id(),
            params.partnerId,
            params.leagueId
        )

        if (checkoutUrlResult is Either.Error) return checkoutUrlResult

        val url = (checkoutUrlResult as Either.Success).success

        // A non-null URL means payment is still needed, so it is returned without loading the
        // league.
        if (url != null) {
            return Either.Success(Either.Error(url))
        }

        // Without a checkout URL the league itself is loaded and returned
        val result =
            getLeagueByIdUseCase.compute(GetLeagueByIdParams(leagueId = params.leagueId))
        if (result is Either.Error) return result

        val leagueInfo = (result as Either.Success).success

        return Either.Success(Either.Success(leagueInfo))
    }
}
