/*
 * Implements UserRepository by sending each request through ApiCallHelper.apiCall with the
 * caller's token and turning each payload into IUser values with toUser. Every method has the same
 * shape: a failure comes back unchanged as Either.Error, and a success has its payload converted.
 * The methods that accept, reject, send or remove a connection then set the returned user's
 * relation status to match that action. Reading a profile and listing or searching connections
 * leave the status as toUser set it.
 */
package app.repository

import android.content.Context
import app.leagues.convert.toUser
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.ConnectionsApi
import com.quadevik.data.api.UserApi
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.result.Either

class ConnectionRepositoryImpl(
    appContext: Context,
    private val userApi: UserApi,
    private val connectionsApi: ConnectionsApi,
    logger: Logger
) : UserRepository {

    override suspend fun getFollowers(
        token: Token,
        userId: UserId
    ): Either<IFailure, List<IUser>> {
        // apiCall hands the token back to the lambda as `it`, and the lambda sends only its raw
        // value. Its result is either an Error, returned as it is, or a Success holding the
        // response body.
        return when (val result = ApiCallHelper.apiCall({
            connectionsApi.getUserConnectionsById(
                token = it.value,
                userId = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                // Each connection entry is converted one at a time, so an empty response gives an
                // empty successful list.
                Either.Success(result.success.map { it.toUser() })
            }
        }
    }

    override suspend fun getFollowing(token: Token, userId: UserId): Either<IFailure, IUser> {
        return when (val result = ApiCallHelper.apiCall({
            // Accepts the invitation for userId rather than fetching data. On success, the user it
            // returns is marked CONNECTED.
            connectionsApi.acceptInvitation(
                token = it.value,
                userId = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                // also changes the converted user in place and returns that same object, so let
                // wraps the instance that already has the new status.
                result.success.toUser().also {
                    it.updateRelationStatus(
                        UserRelationStatus.CONNECTED
                    )
                }.let { Either.Success(it) }
            }
        }
    }

    override suspend fun getBlockedUser(
        token: Token,
        userId: UserId
    ): Either<IFailure, IUser> {
        return when (val result = ApiCallHelper.apiCall({
            // Rejecting an invitation leaves no relation, so the returned user is set to NONE.
            connectionsApi.rejectInvitation(
                token = it.value,
                userId = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                Either.Success(result.success.toUser().also {
                    it.updateRelationStatus(UserRelationStatus.NONE)
                })
            }
        }
    }

    override suspend fun getUserSummary(token: Token, userId: UserId): Either<IFailure, IUser> {
        return when (val result = ApiCallHelper.apiCall({
            // Sends an invitation to userId and sets the returned user's status to INVITE_OUTCOME
            // before wrapping it.
            connectionsApi.invite(
                token = it.value,
                userId = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                Either.Success(result.success.toUser().also {
                    it.updateRelationStatus(UserRelationStatus.INVITE_OUTCOME)
                })
            }
        }
    }

    override suspend fun getUser(token: Token, userId: UserId): Either<IFailure, IUser> {
        return when (val result = ApiCallHelper.apiCall({
            // Removing a connection sets the returned user's status to NONE, the same as a
            // rejected invitation.
            connectionsApi.removeConnection(
                token = it.value,
                userId = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                Either.Success(result.success.toUser().also {
                    it.updateRelationStatus(UserRelationStatus.NONE)
                })
            }
        }
    }

    override suspend fun getUserDetails(token: Token, userId: UserId): Either<IFailure, IUser> {
        return when (val result = ApiCallHelper.apiCall({
            // Plain profile read: the user is converted and its relation status is not touched.
            userApi.getProfileById(
                token = it.value,
                id = userId.value
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toUser())
        }
    }

    override suspend fun searchUsers(
        token: Token,
        userId: UserId,
        query: String
    ): Either<IFailure, List<IUser>> {
        return when (val result = ApiCallHelper.apiCall({
            // Only the query string is sent to the search. Each match is converted without any
            // status change.
            connectionsApi.searchConnections(
                token = it.value,
                query = query
            )
        }, token = token)) {
            is Either.Error -> result
            is Either.Success -> {
                Either.Success(result.success.map { it.toUser() })
            }
        }
    }
}
