/*
 * Saves a match result for the signed-in user and then refreshes cached match lists. compute gets
 * a token and the current user, turns both sides' set scores into a winner flag, builds one
 * MatchPlayerResult per player and passes them to MatchRepository.submitMatchResult. The scheduled
 * and closed match refreshes run, in that order, only after the save succeeds. The private helpers
 * only transform values and are called from compute alone.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.player.isSingle
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesFetcher
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt

class UpdateMatchResultUseCase(
    logger: Logger,
    private val matchRepository: MatchRepository,
    private val scheduledMatchesForceUpdateUseCase: ScheduledMatchesInteractorAlt,
    private val matchResultsForceUpdateUseCase: ClosedMatchesFetcher,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<AddMatchScoreParams, IMatch>() {

    override suspend fun compute(params: AddMatchScoreParams): Either<IFailure, IMatch> {
        // both are requested before either result is checked
        val tokenResult = getTokenUseCase(Unit)
        val userResult = getUserUseCase(Unit)
        // A token error takes precedence over a user error; the user result is checked only once
        // the token succeeded.
        val matchSaved: Either<IFailure, IMatch> = when (tokenResult) {
            is Either.Error -> tokenResult
            is Either.Success -> when (userResult) {
                is Either.Error -> userResult
                is Either.Success -> {
                    val token = tokenResult.value
                    val user = userResult.value
                    val firstResult = params.firstResult
                    val secondResult = params.secondResult
                    // If either side's result is missing, the match is submitted with a null
                    // result list and forfeit forced to false, skipping winner and player list
                    // building.
                    if (firstResult == null || secondResult == null)
                        matchRepository.submitMatchResult(token, user.id(), params.match.id(), null, false)
                    else {
                        // Null here means both sides won the same number of sets, so computeResult
                        // falls back to the caller's currentUserWinner flag.
                        val winner = determineWinner(firstResult, secondResult)
                        val playerResults: Either<IFailure, List<MatchPlayerResult>> =
                            when (val computed = SaveMatchResultParams(
                                user.id(),
                                params.match,
                                params.otherPlayers,
                                params.chosenPairIndex,
                                firstResult, secondResult,
                                winner, params.currentUserWinner, params.forfeit
                            ).computeResult()) {
                                is Either.Error -> computed
                                is Either.Success -> Either.Success(computed.value.createPlayerResults())
                            }
                        when (playerResults) {
                            is Either.Error -> playerResults
                            is Either.Success -> matchRepository.submitMatchResult(
                                token, user.id(), params.match.id(), playerResults.value, params.forfeit
                            )
                        }
                    }
                }
            }
        }
        // A failed save returns at once, so no refresh is triggered.
        if (matchSaved is Either.Error) return matchSaved
        //force data refresh
        scheduledMatchesForceUpdateUseCase(Unit)
        val refreshResult = matchResultsForceUpdateUseCase(Unit)
        // An error from the closed match refresh is returned even though the result was already
        // submitted.
        return if (refreshResult is Either.Error) refreshResult else matchSaved
    }

    private fun SaveMatchResultParams.computeResult(): Either<IFailure, SaveMatchResultParams> {
        // A set-based winner outranks currentUserWinner. When neither is known, both sides are
        // marked as not winning.
        if (isFirstWinner != null) {
            return Either.Success(
                copy(
                    firstResult = firstResult.copy(winner = isFirstWinner!!),
                    secondResult = secondResult.copy(winner = !isFirstWinner!!)
                )
            )
        } else if (isCurrentUserWinner != null) {
            return Either.Success(
                copy(
                    firstResult = firstResult.copy(winner = isCurrentUserWinner!!),
                    secondResult = secondResult.copy(winner = !isCurrentUserWinner!!)
                )
            )
        } else {
            return Either.Success(
                copy(
                    firstResult = firstResult.copy(winner = false),
                    secondResult = secondResult.copy(winner = false)
                )
            )
        }
    }

    /**
     * Every copy takes its winner flag and scores from its side's result and differs only in
     * userId.
     */
    private fun SaveMatchResultParams.createPlayerResults() = mutableListOf<MatchPlayerResult>().apply {
        // For singles, otherPlayers must have at least one entry, and its first entry is taken as
        // the opponent.
        if (match.isSingle) {
            add(firstResult.copy(userId = userId))
            add(secondResult.copy(userId = otherPlayers[0].id()))
        } else {
            // In doubles the current user and the partner at chosenPairIndex share firstResult.
            // Example: three other players with chosenPairIndex 1 give firstResult to the user and
            // player 1, and secondResult to players 0 and 2.
            add(firstResult.copy(userId = userId))
            add(firstResult.copy(userId = otherPlayers[chosenPairIndex].id()))
            repeat(otherPlayers.size) { index ->
                if (index != chosenPairIndex) add(secondResult.copy(userId = otherPlayers[index].id()))
            }
        }
    }

    /**
     * Counts the sets each side won over the first three sets only. Example: [6,3,6] against
     * [4,6,2] counts 2 to 1 and returns true. [6] against [4,6] counts 1 to 1 and returns null.
     */
    private fun determineWinner(firstResult: MatchPlayerResult, secondResult: MatchPlayerResult): Boolean? {
        return (0..2).fold(Pair(0, 0)) { (first, second), setScore ->
            return@fold if (firstResult.scores.size <= setScore && secondResult.scores.size <= setScore) {
                Pair(first, second)
            } else {
                val i = setScore + 1
                val firstScore = firstResult.getScoreAt(i)
                val secondScore = secondResult.getScoreAt(i)
                Pair(
                    if (firstScore > secondScore) (first + 1) else first,
                    if (firstScore < secondScore) (second + 1) else second
                )
            }
        }.let { (first, second) ->
            if (first == second) null else (first > second)
        }
    }

    /**
     * i is 1-based, and positions past the end of the list read as 0.
     */
    private fun MatchPlayerResult.getScoreAt(i: Int) =
        if (scores.size >= i) scores[i - 1].value else 0
}
