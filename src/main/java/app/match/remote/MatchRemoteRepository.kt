/*
 * Implements the match repository on top of a remote HTTP API. Each method makes one MatchApi call
 * inside ApiCallHelper.apiCall with the caller's token, and the lambda passes the bearer's value
 * as the first API argument. An Either.Error from the helper is returned unchanged. A success is
 * turned into a domain match by toMatch with the acting user's id, except in the leave and cancel
 * methods, which return the helper's Unit result directly. Request bodies are built from domain
 * types by the converter extensions before the call, and the only state held is the api instance.
 */
package app.match.remote

import android.util.Log
import app.leagues.convert.toCreateDto
import app.leagues.convert.toMatch
import app.leagues.convert.toMatchDateDto
import app.leagues.convert.toSaveMatchPlayerResultDto
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchDateDto
import com.quadevik.data.dto.match.MatchFilterDto
import com.quadevik.data.dto.match.MatchInvitesDto
import com.quadevik.data.dto.match.SaveMatchResultDto
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDate
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.player.invitedPlayers
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.entities.dto.IdDto

class MatchRemoteRepository(
    private val api: MatchApi, logger: Logger) : MatchRepository {

    override suspend fun joinMatch(
        token: Token,
        user: UserId,
        match: MatchId
    ): Either<IFailure, IMatch> {
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.joinMatch(bearer.value, match.value)
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    /**
     * Accepts the given open match on the server by its id and returns the updated match as seen
     * by user.
     */
    override suspend fun createOpenMatch(
        token: Token,
        user: UserId,
        match: OpenMatch
    ): Either<IFailure, IMatch> {
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.acceptMatch(bearer.value, match.id.value)
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    override suspend fun getMatch(
        token: Token,
        user: UserId,
        match: MatchId
    ): Either<IFailure, IMatch> {
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.getMatchById(bearer.value, match.value)
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    /**
     * Sends a reject for the open match and passes the helper's Unit result through with no
     * mapping.
     */
    override suspend fun leaveOpenMatch(
        token: Token,
        user: UserId,
        match: OpenMatch
    ): Either<IFailure, Unit> {
        return ApiCallHelper.apiCall({ bearer ->
            api.rejectMatch(bearer.value, match.id.value)
        }, token)
    }

    override suspend fun submitMatchResult(
        token: Token,
        user: UserId,
        match: MatchId,
        playersResult: List<MatchPlayerResult>?,
        forfeit: Boolean
    ): Either<IFailure, IMatch> {
        // When there are player results, the DTO is non-friendly and carries the forfeit flag plus
        // one entry per result. A null list instead builds a friendly DTO with an empty results
        // list, and the forfeit flag is not set on it here.
        val res = if (playersResult != null) {
            SaveMatchResultDto(
                friendly = false,
                forfeit = forfeit,
                results = playersResult.map {
                    it.toSaveMatchPlayerResultDto()
                }
            )
        } else {
            SaveMatchResultDto(
                friendly = true,
                results = emptyList()
            )
        }
        // The forfeit flag alone picks the endpoint and the same DTO goes to either one. For
        // example, a null playersResult with forfeit true sends the friendly, empty DTO to
        // forfeitMatch.
        return when (val result = if (!forfeit) {
            ApiCallHelper.apiCall({ bearer ->
                api.saveMatchResults(bearer.value, match.value, res)
            }, token)
        } else {
            ApiCallHelper.apiCall({ bearer ->
                api.forfeitMatch(bearer.value, match.value, res)
            }, token)
        }) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    override suspend fun rescheduleMatch(
        token: Token,
        user: UserId,
        match: MatchId,
        date: MatchDate,
        startTime: String?,
        endTime: String?
    ): Either<IFailure, IMatch> {
        // Only the date field of the converted value is used, and the times come from the
        // parameters. For example, startTime "" and endTime "20:00:00" produce a window from
        // 5:30:00 to 20:00:00.
        val dto = date.toMatchDateDto()
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.updateMatchDate(
                bearer.value, match.value, MatchDateDto(
                    date = dto.date,
                    // Missing times fall back to the full default day window
                    timeStart = if (startTime.isNullOrEmpty()) "5:30:00" else startTime,
                    timeEnd = if (endTime.isNullOrEmpty()) "23:30:00" else endTime
                )
            )
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    override suspend fun cancelOpenMatch(
        token: Token,
        user: UserId,
        match: OpenMatch
    ): Either<IFailure, Unit> {
        return ApiCallHelper.apiCall({ bearer ->
            api.cancelMatch(bearer.value, match.id.value)
        }, token)
    }

    override suspend fun addPlayersToMatch(
        token: Token,
        user: UserId,
        match: IMatch,
        players: List<IUser>
    ): Either<IFailure, IMatch> {
        // The invite update resends the match's current date and times unchanged.
        val date = match.date().toMatchDateDto()
        // The list holds the players already invited followed by the new ones, so the request
        // carries the whole invite set. Duplicates are not removed, so a player who is already
        // invited and is passed again appears twice.
        val playersIds = mutableListOf<IdDto>()
        match.invitedPlayers.forEach {
            playersIds.add(IdDto(it.id().value))
        }
        players.forEach {
            playersIds.add(IdDto(it.id().value))
        }
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.updateMatchInvites(
                bearer.value,
                match.id().value,
                MatchInvitesDto(
                    date = date.date,
                    timeStart = date.timeStart,
                    timeEnd = date.timeEnd,
                    players = playersIds
                )
            )
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user))
        }
    }

    override suspend fun assignPlayersByFilter(
        token: Token,
        user: UserId,
        match: IMatch,
        filter: PlayersFilter
    ): Either<IFailure, IMatch> {
        // The filter request reuses the match's current date window and sends the domain
        // PlayersFilter as it is.
        val date = match.date().toMatchDateDto()
        val t = MatchFilterDto(
            date = date.date,
            timeStart = date.timeStart,
            timeEnd = date.timeEnd,
            playersFilter = filter
        )
        // Logs only whether the DTO's filterClubId is set and its value, and has no effect on the
        // request.
        if (t.filterClubId == null) {
            Log.d("TALU: ", "filterClubId=null")
        } else {
            Log.d("TALU: ", "filterClubId=${t.filterClubId}")
        }
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.updateMatchFilter(bearer.value, match.id().value, t)
        }, token)) {
            is Either.Error -> result
            is Either.Success -> {
                // Logs the raw response before mapping it.
                Log.d("json: ", result.success.toString())
                Either.Success(result.success.toMatch(user))
            }
        }
    }

    /**
     * Takes the full user instead of a UserId because toCreateDto receives the user. The response
     * is then mapped with user.id(), like the other methods.
     */
    override suspend fun createMatch(
        token: Token,
        user: IUser,
        match: MatchDraft
    ): Either<IFailure, IMatch> {
        return when (val result = ApiCallHelper.apiCall({ bearer ->
            api.createMatch(bearer.value, match.toCreateDto(user))
        }, token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toMatch(user.id()))
        }
    }
}
