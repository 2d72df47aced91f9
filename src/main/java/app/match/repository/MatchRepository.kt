/*
 * Fetches closed matches from the remote match API, filtered by user, club, city or box, or
 * unfiltered, and turns each returned page into domain ClosedMatch objects. Every query method
 * logs a debug line and hands ApiCallHelper.apiCall a lambda plus session.token; the lambda
 * receives a token and passes its value to the matching MatchApi call with the CLOSED status. An
 * error result is passed on. A success result has each match DTO mapped with toClosedMatch, given
 * the session user's id.
 */
package app.match.repository

import app.leagues.convert.toClosedMatch
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.MatchApi
import com.quadevik.data.dto.match.MatchesPageDto
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either

class MatchRepository(
    private val matchApi: MatchApi,
    private val logger: Logger
) : ClosedMatchesRepository {

    /**
     * Tag for every debug line this repository logs.
     */
    private val TAG = MatchRepository::class.java.simpleName
    /**
     * Default page size, used only by getClosedMatchesByUser when its size is null. The other
     * methods take a pageSize parameter that shadows this field.
     */
    private val pageSize = 20

    /**
     * Keeps no session state, so clearing just reports success.
     */
    override suspend fun clearSession(): Either<IFailure, Unit> =
        Either.Success(Unit)

    /**
     * A null size becomes the default, so a call with size = null asks the API for 20 matches on
     * the given page.
     */
    override suspend fun getClosedMatchesByUser(
        session: AuthSession,
        userId: UserId,
        page: Int,
        size: Int?
    ): Either<IFailure, List<ClosedMatch>> {
        logger.logDebug(TAG, "fetchMatchResults -> userId: $userId")
        // The error is rebuilt rather than returned as is, so it fits the List<ClosedMatch> result
        // type.
        return when (val result = ApiCallHelper.apiCall(
            action = { token ->
                matchApi.getUserMatches(token.value, userId.value, page, size ?: pageSize, MatchStatus.CLOSED.value())
            }, session.token)) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success<MatchesPageDto> -> Either.Success(result.success.matches.map { it.toClosedMatch(session.user.id()) })
        }
    }

    /**
     * Page and page size go to the API unchanged, with no default applied.
     */
    override suspend fun getClosedMatchesByClub(
        session: AuthSession,
        clubId: ClubId,
        page: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>> {
        logger.logDebug(TAG, "fetchClubMatchResults -> clubId: $clubId")
        // Unlike getUserMatches, this call takes the club id last, after the status.
        return when (val result = ApiCallHelper.apiCall(
            action = { matchApi.getClubMatches(it.value, page, pageSize, MatchStatus.CLOSED.value(), clubId.value) }, session.token)) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success<MatchesPageDto> -> Either.Success(result.success.matches.map { it.toClosedMatch(session.user.id()) })
        }
    }

    override suspend fun getClosedMatchesByCity(
        session: AuthSession,
        cityId: CityId,
        page: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>> {
        logger.logDebug(TAG, "fetchCityMatchResults -> cityId: $cityId")
        return when (val result = ApiCallHelper.apiCall(
            action = { matchApi.getCityMatches(it.value, page, pageSize, MatchStatus.CLOSED.value(), cityId.value) }, session.token)) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success<MatchesPageDto> -> Either.Success(result.success.matches.map { it.toClosedMatch(session.user.id()) })
        }
    }

    /**
     * There are no paging parameters. Page 1 with size 200 is always requested, so callers cannot
     * reach any later page.
     */
    override suspend fun getClosedMatchesByBox(
        session: AuthSession,
        boxId: BoxId
    ): Either<IFailure, List<ClosedMatch>> {
        logger.logDebug(TAG, "fetchBoxMatchResults -> boxId: $boxId")
        return when (val result = ApiCallHelper.apiCall(
            action = { matchApi.getBoxMatches(it.value, 1, 200, MatchStatus.CLOSED.value(), boxId.value) }, session.token)) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success<MatchesPageDto> -> Either.Success(result.success.matches.map { it.toClosedMatch(session.user.id()) })
        }
    }

    /**
     * This query has no place or user filter, only paging and the CLOSED status.
     */
    override suspend fun getClosedMatches(
        session: AuthSession,
        page: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>> {
        logger.logDebug(TAG, "fetchGlobalMatchResults...")
        return when (val result = ApiCallHelper.apiCall(
            action = { matchApi.getGlobalMatches(it.value, page, pageSize, MatchStatus.CLOSED.value()) }, session.token)) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success<MatchesPageDto> -> Either.Success(result.success.matches.map { it.toClosedMatch(session.user.id()) })
        }
    }
}
