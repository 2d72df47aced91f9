package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

/**

Accept a match invitation: the match is created for the current user and then removed from the open matches
*/
class AcceptMatchUseCase(private val matchRepository: MatchRepository,
                         private val matchInvitesRepository : GetOpenMatchesUseCase,
                         private val getTokenUseCase : GetTokenUseCase,
                         private val getUserUseCase: GetCurrentUserUseCase) :
    UseCase2<AcceptMatchParams, IMatch>() {
    override suspend fun compute(params: AcceptMatchParams): Either<IFailure, IMatch> {

        val accessToken = getTokenUseCase.getToken(Unit)
        val userResult = getUserUseCase.execute(Unit)

        // Both lookups have already run, so a token error is returned ahead of any user error.
        val token: Token = when (accessToken) {
            is Either.Success -> accessToken.success
            is Either.Error -> return accessToken
        }

        val user: IUser = when(userResult){
            is Either.Error -> return userResult
            is Either.Success -> userResult.success
        }

        //create the match. Either returns the match or error
        val matchResult = matchRepository.createOpenMatch(token, user.id(), params.match)
        // If creation fails, removeMatch is never called and the invitation stays open.
        if (matchResult is Either.Error) {
            return matchResult
        }
        //remove the match from the open matches, only once it was created
        val finished = matchInvitesRepository.removeMatch(params.match)

        // A failure to remove it is returned even though the match was already created.
        return if(finished is Either.Error){
            finished
        } else{
            matchResult
        }

    }

}
