/*
 * Tests how submitting a match score builds the per-player result list, picks winners and
 * refreshes the scheduled and closed match lists. Real use cases for token, current user and auth
 * session are wired to in-memory fakes. The match repository fake records what was submitted and
 * returns a preset result, while one list fake serves both refreshers and counts refreshes. Each
 * test reads either the recorded submission or the returned Either.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.account.*
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase
import com.quadevik.domain.datatypes.*
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.match.*
import com.quadevik.domain.entities.players.*
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.*
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.repository.*
import com.quadevik.domain.result.Either
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class UpdateMatchResultUseCaseTest {

    /**
     * Every built user carries CURRENT status; ids are what tell them apart.
     */
    private fun user(id: Int) = User(UserId(id), Profile("P$id", "L$id", gender = Gender.NONE), SportProfile(), UserRelationStatus.CURRENT)

    /**
     * The date and filter throw if read, so the use case must get by on the id and meta.
     */
    private fun match(type: MatchType) = object : IMatch {
        override fun id() = MatchId(42)
        override fun meta() = MatchMeta(SportType.TENNIS, MatchStatus.SCHEDULED, type, MatchInviteeType.CLOSED, null, null)
        override fun date(): MatchDate = error("unused")
        override fun filter(): PlayersFilter = error("unused")
    }

    private class FakeMatches : MatchRepository {
        /**
         * Holds the result list and flag passed on the last submit; the doubles test shows the
         * flag is the forfeit value.
         */
        var submitted: Pair<List<MatchPlayerResult>?, Boolean>? = null
        /**
         * Must be set before compute, because submit dereferences it with a not-null assertion.
         */
        var submitResult: Either<IFailure, IMatch>? = null
        override suspend fun submitMatchResult(token: Token, userId: UserId, matchId: MatchId, resultList: List<MatchPlayerResult>?, result: Boolean): Either<IFailure, IMatch> {
            submitted = resultList to result
            return submitResult!!
        }
        override suspend fun getMatch(token: Token, userId: UserId, matchId: MatchId): Either<IFailure, IMatch> = error("unused")
        override suspend fun cancelOpenMatch(token: Token, userId: UserId, openMatch: OpenMatch): Either<IFailure, Unit> = error("unused")
        override suspend fun joinMatch(token: Token, userId: UserId, matchId: MatchId): Either<IFailure, IMatch> = error("unused")
        override suspend fun leaveOpenMatch(token: Token, userId: UserId, openMatch: OpenMatch): Either<IFailure, Unit> = error("unused")
        override suspend fun createOpenMatch(token: Token, userId: UserId, openMatch: OpenMatch): Either<IFailure, IMatch> = error("unused")
        override suspend fun createMatch(token: Token, user: IUser, matchDraft: MatchDraft): Either<IFailure, IMatch> = error("unused")
        override suspend fun assignPlayersByFilter(token: Token, userId: UserId, match: IMatch, filter: PlayersFilter): Either<IFailure, IMatch> = error("unused")
        override suspend fun addPlayersToMatch(token: Token, userId: UserId, match: IMatch, players: List<IUser>): Either<IFailure, IMatch> = error("unused")
        override suspend fun rescheduleMatch(token: Token, userId: UserId, matchId: MatchId, matchDate: MatchDate, startTime: String?, endTime: String?): Either<IFailure, IMatch> = error("unused")
    }

    /**
     * Implements both list interfaces, so one object backs both refreshers, and each observe call
     * bumps the shared counter.
     */
    private class FakeMatchLists : ScheduledMatchesUseCase, ClosedMatchesUseCase {
        var refreshes = 0
        /**
         * Lets a test make the closed-list refresh fail.
         */
        var closedResult: Either<IFailure, List<ClosedMatch>> = Either.Success(emptyList())
        override suspend fun observeScheduledMatches(authSession: AuthSession, params: Unit): Either<IFailure, List<ScheduledMatch>> {
            refreshes++
            return Either.Success(emptyList())
        }
        override suspend fun observeClosedMatches(authSession: AuthSession, params: Unit): Either<IFailure, List<ClosedMatch>> {
            refreshes++
            return closedResult
        }
        override suspend fun fetchScheduledMatches(authSession: AuthSession, params: Unit): Either<IFailure, List<ScheduledMatch>> = error("unused")
        override suspend fun fetchClosedMatches(authSession: AuthSession, params: Unit): Either<IFailure, List<ClosedMatch>> = error("unused")
        override suspend fun getScheduledMatches(authSession: AuthSession): Flow<Either<IFailure, List<ScheduledMatch>>> = error("unused")
        override suspend fun getClosedMatches(authSession: AuthSession): Flow<Either<IFailure, List<ClosedMatch>>> = error("unused")
        override suspend fun updateMatch(match: IMatch): Either<IFailure, Unit> = error("unused")
        override suspend fun removeMatch(match: IMatch): Either<IFailure, Unit> = error("unused")
        override suspend fun clearSession(): Either<IFailure, Unit> = error("unused")
    }

    private val auth = object : AuthRepository {
        // Always succeeds with a fixed token, so authentication never fails here.
        override suspend fun loadToken(): Either<IFailure, Token> = Either.Success(Token("access"))
        override suspend fun signIn(email: Email, password: Password): Either<IFailure, Token> = error("unused")
        override suspend fun requestPasswordReset(email: Email): Either<IFailure, Unit> = error("unused")
        override suspend fun revokeToken(token: Token): Either<IFailure, Unit> = error("unused")
        override suspend fun refreshToken(refreshToken: String): Either<IFailure, Token> = error("unused")
        override suspend fun saveToken(token: Token): Either<IFailure, Unit> = error("unused")
        override suspend fun logout(): Either<IFailure, Unit> = error("unused")
    }

    private val profiles = object : ProfileRepository {
        // The logged-in user for every test is id 1.
        override suspend fun getProfile(token: Token): Either<IFailure, IUser> = Either.Success(user(1))
        override suspend fun clearSession(): Either<IFailure, Unit> = error("unused")
        override suspend fun updateFirebaseToken(token: Token, firebaseToken: FirebaseToken): Either<IFailure, Unit> = error("unused")
        override suspend fun changePassword(token: Token, password: Password, passwordNew: PasswordNew): Either<IFailure, Unit> = error("unused")
        override suspend fun setFavoriteSport(token: Token, sport: Sport): Either<IFailure, Unit> = error("unused")
        override suspend fun setLanguage(token: Token, language: String): Either<IFailure, Unit> = error("unused")
        override suspend fun updateProfile(token: Token, update: UserProfileUpdate): Either<IFailure, IUser> = error("unused")
        override suspend fun updateSettings(token: Token, params: CompleteAccountParams): Either<IFailure, Unit> = error("unused")
        override suspend fun createAccount(params: CreateAccountParams): Either<IFailure, Unit> = error("unused")
        override suspend fun getCurrentProfile(token: Token): Either<IFailure, IUser> = error("unused")
    }

    private val logger = object : Logger {
        override fun logInfo(tag: String, message: String, vararg args: Any?) = Unit
        override fun logError(tag: String, throwable: Throwable, message: String, vararg args: Any?) = Unit
        override fun logDebug(tag: String, message: String, vararg args: Any?) = Unit
    }

    private val matches = FakeMatches()
    private val lists = FakeMatchLists()
    /**
     * One token use case and one current-user use case are shared by the session and the update
     * use case, and both list refreshers wrap the same fake.
     */
    private val updateResult = run {
        val getToken = GetTokenUseCase(auth)
        val getUser = GetCurrentUserUseCase(profiles, getToken)
        val session = AuthSessionUseCase(getToken, getUser)
        UpdateMatchResultUseCase(logger, matches, ScheduledMatchesInteractorAlt(lists, session), ClosedMatchesFetcher(lists, session), getToken, getUser)
    }

    /**
     * Builds one side's result with no user and winner false, with one score per argument numbered
     * from set 1; games(6, 3) means 6 in set 1 and 3 in set 2.
     */
    private fun games(vararg games: Int) = MatchPlayerResult(null, false, games.mapIndexed { i, g -> Score(MatchSet.from(i + 1), g) })

    /**
     * Makes the repository echo the match back as a success before running the use case.
     */
    private fun submit(params: AddMatchScoreParams): Either<IFailure, IMatch> = runBlocking {
        matches.submitResult = Either.Success(params.match)
        updateResult.compute(params)
    }

    /**
     * Submits a singles score against player 2 and reads the recorded list back as user id and
     * winner pairs; the expectations below show the current user's entry comes first.
     */
    private fun singlesWinners(first: MatchPlayerResult, second: MatchPlayerResult, currentUserWinner: Boolean? = null): List<Pair<UserId?, Boolean>> {
        submit(AddMatchScoreParams(match(MatchType.SINGLE), listOf(user(2)), 0, first, second, currentUserWinner))
        return matches.submitted!!.first!!.map { it.userId to it.winner }
    }

    @Test
    fun winnerIsWhoWonMoreOfTheFirstThreeSetsElseTheUsersChoice() {
        val me = UserId(1)
        val opponent = UserId(2)
        // 6-4, 3-6 and 6-2 give the user two sets to one, so the user wins even though the user's
        // own choice says otherwise.
        assertEquals(listOf(me to true, opponent to false), singlesWinners(games(6, 3, 6), games(4, 6, 2), currentUserWinner = false))
        // 3-6 and 6-7 already give the opponent two sets, enough to win.
        assertEquals(listOf(me to false, opponent to true), singlesWinners(games(3, 6), games(6, 7, 6)))
        // After 6-4 and 3-6, a third set that only the user scored counts for the user, who wins
        // two sets to one.
        assertEquals(listOf(me to true, opponent to false), singlesWinners(games(6, 3, 6), games(4, 6)))
        // 6-4, 4-6 and 0-0 leave the sets level, and the fourth set is ignored, so the user's
        // choice of false hands the win to the opponent.
        assertEquals(listOf(me to false, opponent to true), singlesWinners(games(6, 4, 0, 7), games(4, 6, 0, 0), currentUserWinner = false))
        // Level sets with no choice given leave both entries as non-winners.
        assertEquals(listOf(me to false, opponent to false), singlesWinners(games(6, 4), games(4, 6)))
    }

    @Test
    fun doublesPartnerSharesTheUsersResultAndOthersTheOpponentsResult() {
        val first = games(6, 6)
        val second = games(2, 3)
        // Index 1 picks player 3 from the other players as partner, and the rest are opponents.
        submit(AddMatchScoreParams(match(MatchType.DOUBLE), listOf(user(2), user(3), user(4)), 1, first, second, forfeit = true))

        val (results, forfeit) = matches.submitted!!
        // The order is the user, the partner, then the remaining players in list order. The user's
        // side takes the first result and its win, and the others take the second.
        assertEquals(listOf(1, 3, 2, 4), results!!.map { it.userId!!.value })
        assertEquals(listOf(true, true, false, false), results.map { it.winner })
        assertEquals(listOf(first.scores, first.scores, second.scores, second.scores), results.map { it.scores })
        // The forfeit flag reaches the repository as the submit flag.
        assertEquals(true, forfeit)
    }

    @Test
    fun failedSaveSkipsTheRefreshAndAFailedRefreshIsReported() = runBlocking {
        val rejected = Failure.HttpError(422, "invalid score")
        matches.submitResult = Either.Error(rejected)
        // Without scores, the list is sent as null with forfeit false, and the rejected save comes
        // back as the same instance.
        assertSame(rejected, (updateResult.compute(AddMatchScoreParams(match(MatchType.SINGLE), listOf(user(2)), 0)) as Either.Error).error)
        assertEquals(null to false, matches.submitted)
        // A failed save refreshes neither list.
        assertEquals(0, lists.refreshes)

        val offline = Failure.NetworkConnection("offline")
        lists.closedResult = Either.Error(offline)
        // The save succeeds, but the failing closed-list refresh becomes the result.
        assertSame(offline, (submit(AddMatchScoreParams(match(MatchType.SINGLE), listOf(user(2)), 0, games(6), games(1))) as Either.Error).error)
        // Both lists were refreshed, one count each.
        assertEquals(2, lists.refreshes)
    }
}
