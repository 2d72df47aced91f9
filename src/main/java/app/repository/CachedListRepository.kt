package app.repository

import com.quadevik.data.api.ApiCallHelper
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import retrofit2.Response

abstract class CachedListRepository<Params, DTO, T>(
	private val logger: Logger
) : ExpiringCache() {
	
	val resultChannel = ConflatedBroadcastChannel<Either<IFailure, List<T>>>()
	val cachedItems: MutableList<T> = ArrayList()
	
	abstract suspend fun requestRemote(
		brearToken: BrearToken,
		user: IUser,
		params: Params
	): Response<DTO>

	protected open suspend fun fetchRemote(
		authSession: AuthSession,
		params: Params
	): Either<IFailure, DTO> {
		return ApiCallHelper.apiCall(
			{ token -> requestRemote(token, authSession.user, params) },
			authSession.token
		)
	}

	abstract suspend fun mapResponse(
		authSession: AuthSession,
		params: Params,
		response: DTO
	): List<T>

	suspend fun replaceCache(list: List<T>): Either<IFailure, List<T>> {
		// Cleared and refilled in place, so the cachedItems reference never changes; observers get a copy, so a
		// state that holds the previous list still differs from one that holds the new.
		cachedItems.clear()
		cachedItems.addAll(list)
		resultChannel.send(Either.Success(cachedItems.toList()))
		return Either.Success(cachedItems.toList())
	}

	suspend fun forceUpdate(
		authSession: AuthSession,
		params: Params
	): Either<IFailure, List<T>> {
		logger.logDebug(tag, "forceUpdateRepositoryData ...")
		// This runs before the fetch, so it takes effect even when the fetch fails.
		markUpdated()
		val response = fetchRemote(authSession, params)
		// On failure the cached items and the channel keep their previous contents.
		if (response is Either.Error) return Either.Error(response.error)
		return replaceCache(
			mapResponse(
				authSession,
				params,
				(response as Either.Success).success
			)
		)
	}

	suspend fun softUpdate(
		authSession: AuthSession,
		params: Params
	): Either<IFailure, List<T>> {
		logger.logDebug(tag, "softUpdateRepositoryData ...")
		// Serve the cached items while the channel holds a value and the cache has not expired
		if (resultChannel.valueOrNull != null && !isExpired())
			return Either.Success(cachedItems.toList())
		return forceUpdate(authSession, params)
	}

	protected suspend fun repositoryDataFlow(
		authSession: AuthSession,
		params: Params
	): Flow<Either<IFailure, List<T>>> {
		logger.logDebug(tag, "getRepositoryDataFlow ...")
		// The conflated channel keeps only the latest value, so new collectors start from the
		// current items: a copy, as replaceCache sends, since the list itself is refilled in place.
		resultChannel.send(Either.Success(cachedItems.toList()))
		return resultChannel.asFlow()
	}

	override suspend fun clearSession(): Either<IFailure, Unit> {
		// Nothing is sent here, so the channel keeps its last value.
		cachedItems.clear()
		invalidate()
		return Either.Success(Unit)
	}
}
