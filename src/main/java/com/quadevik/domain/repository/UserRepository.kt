/*
 * Declares user lookups, each taking a Token and a UserId and suspending until it yields either an
 * IFailure or users.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface UserRepository {
    /**
     * Also takes a query string; searchUsers and getFollowers return lists, while the other calls
     * return a single IUser.
     */
    suspend fun searchUsers(token: Token, userId: UserId, query: String): Either<IFailure, List<IUser>>
    suspend fun getUser(token: Token, userId: UserId): Either<IFailure, IUser>
    suspend fun getUserDetails(token: Token, userId: UserId): Either<IFailure, IUser>
    suspend fun getFollowers(token: Token, userId: UserId): Either<IFailure, List<IUser>>
    suspend fun getFollowing(token: Token, userId: UserId): Either<IFailure, IUser>
    suspend fun getBlockedUser(token: Token, userId: UserId): Either<IFailure, IUser>
    suspend fun getUserSummary(token: Token, userId: UserId): Either<IFailure, IUser>
}
