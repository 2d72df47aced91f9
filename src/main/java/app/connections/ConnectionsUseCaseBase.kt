/*
 * Shared base for the connection use cases. It binds the cached-list repository to the
 * user-operation interface: listing goes through softUpdate, searching goes through forceUpdate,
 * and removeUser and addUser edit the cached items in place. Subclasses supply only the remote
 * request and the mapping from DTOs to users.
 */
package app.connections

import app.repository.CachedListRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.users.UserOperations
import com.quadevik.domain.result.Either

abstract class ConnectionsUseCaseBase<Params : Any, DTO : Any>(
    logger: Logger,
) : CachedListRepository<Params, DTO, IUser>(logger), UserOperations<Params> {
    /**
     * Cache lifetime of 300000 for every subclass that does not override it.
     */
    override val cacheDuration: Long get() = 300_000L

    override suspend fun listUsers(session: AuthSession, params: Params): Either<IFailure, List<IUser>> =
        softUpdate(session, params)

    override suspend fun searchUsers(session: AuthSession, params: Params): Either<IFailure, List<IUser>> =
        forceUpdate(session, params)

    override suspend fun removeUser(user: IUser): Either<IFailure, Unit> {
        // Drops every cached entry whose id matches, so duplicate entries go too. An id that is
        // not cached leaves the list as it was, and success is still returned.
        val currentList = cachedItems.filter { it.id() != user.id() }
        replaceCache(currentList)
        return Either.Success(Unit)
    }

    // Adds the user to the cached list and publishes the updated list to observers.
    override suspend fun addUser(user: IUser): Either<IFailure, Unit> {
        cachedItems.add(user)
        // Sends a toList copy rather than the mutable list itself, so a later add does not alter
        // what observers already received.
        resultChannel.send(Either.Success(cachedItems.toList()))
        return Either.Success(Unit)
    }
}
