/*
 * Keeps an in-memory selection of a league and box pair, a user, a chat, a match and a team behind
 * the AdminOperations interface. Each overriding method that takes an argument only stores it in
 * the matching field and returns Success, and each getter returns the stored value or a
 * NotFoundError when the field is null. A getter therefore succeeds only after its matching store
 * call and, for user, chat, match and team, only until the next clearSession.
 */
package app.repository

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either

class SelectionState : AdminOperations {

    /**
     * Only assignBox sets this and clearSession leaves it alone, so getLeagueBox keeps succeeding
     * across sessions once a box has been assigned.
     */
    private var leagueBox: Pair<League, Box>? = null
    private var user: IUser? = null
    private var chat: Chat? = null
    private var match: IMatch? = null
    private var team: Team? = null

    /**
     * Nulls the four per-session fields, so their getters return NotFoundError until they are
     * stored again; it always returns Success.
     */
    override suspend fun clearSession(): Either<IFailure, Unit> {
        user = null
        chat = null
        match = null
        team = null
        return Either.Success(Unit)
    }

    override suspend fun getLeagueBox(): Either<IFailure, Pair<League, Box>> {
        return leagueBox?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("League box not found"))
    }

    /**
     * Stores the given user as the current one and replaces any earlier value; getCurrentUser
     * reads it back.
     */
    override suspend fun removeMatchUser(user: IUser): Either<IFailure, Unit> {
        this.user = user
        return Either.Success(Unit)
    }

    override suspend fun getCurrentUser(): Either<IFailure, IUser> {
        return user?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("User not found"))
    }

    override suspend fun getChat(): Either<IFailure, Chat> {
        return chat?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("Chat not found"))
    }

    override suspend fun getTeam(): Either<IFailure, Team> {
        return team?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("Team not found"))
    }

    /**
     * Records the match for getCurrentMatch and overwrites any match stored before, so only the
     * last one passed is kept.
     */
    override suspend fun cancelMatch(match: IMatch): Either<IFailure, Unit> {
        this.match = match
        return Either.Success(Unit)
    }

    override suspend fun getCurrentMatch(): Either<IFailure, IMatch> {
        return match?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("Match not found"))
    }

    override suspend fun assignBox(league: League, box: Box): Either<IFailure, Unit> {
        leagueBox = Pair(league, box)
        return Either.Success(Unit)
    }

    override suspend fun deleteChat(chat: Chat): Either<IFailure, Unit> {
        this.chat = chat
        return Either.Success(Unit)
    }

    override suspend fun deleteTeam(team: Team): Either<IFailure, Unit> {
        this.team = team
        return Either.Success(Unit)
    }
}
