/*
 * Keeps an in-memory list of notifications, filled from the local database and then from the
 * server, and publishes each change to it through a conflated broadcast channel.
 * getNotificationsFromServer returns that stream after starting a fetch if nothing has been
 * published yet or if the last fetch began more than 30 seconds ago. The server is asked only for
 * items since a stored per-user timestamp, which loadNotifications moves forward after each
 * non-empty response. Dismissing and clearing mark rows read in the database, shrink the list and
 * publish the result.
 */
package app.notifications.repository

import android.content.Context
import app.leagues.convert.NotificationMapper
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.NotificationsApi
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.notifications.DbNotificationRepository
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.chat.AppPreferences
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class NotificationRepository(
	private val context: Context,
	private val dbRepository: DbNotificationRepository,
	private val notificationsApi: NotificationsApi,
	private val logger: Logger,
) : NotificationDataSource {

	companion object {
		private const val UPDATE_INTERVAL_MS: Long = 30000 //millis
	}

	private val logTag: String = NotificationRepository::class.java.simpleName

	/**
	 * Holds only the latest list, and a new collector receives that list first; valueOrNull stays
	 * null until the first send.
	 */
	private val notificationsChannel = ConflatedBroadcastChannel<Either<IFailure, List<Notification>>>()

	/**
	 * Start time in ms of the last fetch; 0 makes isUpdateDue true, which forces a refresh.
	 */
	private var lastUpdateTime: Long = 0
	private val cachedNotifications: MutableList<Notification> = mutableListOf()

	override suspend fun fetchNotifications(
		token: Token,
		userId: UserId,
	): Either<IFailure, List<Notification>> {
		// Set before loading, so the interval counts from the start of this fetch, and a fetch
		// that fails still delays the next one.
		markUpdated()

		val notificationsTimestamp =
			AppPreferences.getNotificationsTimestamp(context, userId.value)

		// First: get from DB
		val dbNotifications = dbRepository.getNotifications(userId).rightOrNull()
		if (dbNotifications != null) {
			replaceNotifications(dbNotifications)
		} else {
			// A database failure empties the cache without publishing anything.
			cachedNotifications.clear()
		}

		// Second: get from Server (save)
		val serverNotifications = loadNotifications(token, userId, notificationsTimestamp).rightOrNull()
		// Server errors are dropped, so the method still returns Success with whatever the
		// database gave.
		if (serverNotifications != null) {
			appendNotifications(serverNotifications)
		}

		//returns all the cached notifications
		return Either.Success(cachedNotifications.toList())
	}

	override suspend fun clearAllNotifications(): Either<IFailure, Unit> {
		dbRepository.markAllNotificationsRead()
		cachedNotifications.clear()
		notificationsChannel.send(Either.Success(cachedNotifications.toList()))
		// With the time zeroed, the next getNotificationsFromServer refetches instead of waiting
		// out the interval.
		resetLastUpdate()
		return Either.Success(Unit)
	}
	override suspend fun clearSession(): Either<IFailure, Unit> {
		// Only the cache is emptied: nothing is published, and the channel and lastUpdateTime keep
		// their values.
		cachedNotifications.clear()
		return Either.Success(Unit)
	}

	override suspend fun dismissNotification(
		userId: UserId,
		notificationId: NotificationId
	): Either<IFailure, Unit> {
		//remove element
		logger.logDebug(logTag, "remove -> removeNotificationsByType: 1 data.size(): ${cachedNotifications.size}")
		val notification = cachedNotifications.firstOrNull {
			notificationId == it.id
		}
		// An id that is not cached counts as already dismissed, and the database is not touched.
		if (notification == null) {
			return Either.Success(Unit)
		}

		// remove from DB
		dbRepository.markNotificationRead(userId, notificationId)

		cachedNotifications.remove(notification)
		logger.logDebug(logTag, "remove -> removeNotificationsByType: 2 data.size(): ${cachedNotifications.size}")
		notificationsChannel.send(Either.Success(cachedNotifications.toList()))
		return Either.Success(Unit)
	}


	override suspend fun getNotificationsFromServer(token: Token, userId: UserId): Flow<Either<IFailure, List<Notification>>> {
		checkLastUpdate(token = token, userId = userId)

		return notificationsChannel.asFlow()
	}

	private fun resetLastUpdate() {
		lastUpdateTime = 0
	}

	private fun markUpdated() {
		lastUpdateTime = System.currentTimeMillis()
	}

	suspend internal fun checkLastUpdate(token: Token, userId: UserId) {
		// A channel that has never received a value means no fetch has published yet, so the fetch
		// runs without checking the interval.
		if (notificationsChannel.valueOrNull != null) {
			logger.logDebug(logTag, "checking last update time ...")
			updateIfNeeded(token = token, userId = userId)
		} else {
			logger.logDebug(logTag, "fetch data ...")
			fetchNotifications(token = token, userId = userId)
		}
	}
	suspend internal fun updateIfNeeded(token: Token, userId: UserId) {
		if (isUpdateDue()) {
			logger.logDebug(logTag, "checkingLastUpdateTime -> Need To Update...")
			fetchNotifications(token, userId)
		} else {
			logger.logDebug(logTag, "checkingLastUpdateTime -> No Need To Update!")
		}
	}

	private fun isUpdateDue(): Boolean {
		// Strictly greater: with lastUpdateTime 1000000, a refresh is due only from 1030001 on.
		return System.currentTimeMillis() > (lastUpdateTime + getUpdateIntervalMs())
	}
	private fun getUpdateIntervalMs(): Long {
		return UPDATE_INTERVAL_MS
	}

	/*
	Load notifications from the server, sync them with the DB and store the next fetch timestamp
	 */
	suspend fun loadNotifications(
		token: Token,
		userId: UserId,
		notificationsTimestamp: String
	): Either<IFailure, List<Notification>> {
		return when (val serverResult = ApiCallHelper.apiCall({
			notificationsApi.getNotifications(it.value, notificationsTimestamp) }, token)) {
			is Either.Success -> {
				val serverNotifications = serverResult.success.map {
					NotificationMapper.toNotification(it)
				}

				// sync notifications DB
				dbRepository.syncNotifications(userId, serverNotifications)

				// Incremental sync
				if (serverNotifications.isNotEmpty()) {
					// The first returned item's time plus one second becomes the next since value,
					// so createdAtMs 5000 gives 6000; an empty response keeps the old timestamp.
					val newestTs = serverNotifications[0].createdAtMs + 1000
					val formatted = DateTimeHelper.formatTimestamp(newestTs)

					AppPreferences.setNotificationsTimestamp(context, userId.value, formatted)
				}
				// return the notifications from the server
				Either.Success(serverNotifications)

			}

			is Either.Error -> {
				// return the error
				serverResult
			}
		}
	}

	suspend internal fun replaceNotifications(
		notifications: List<Notification>,
	): Either<IFailure, List<Notification>> {
		cachedNotifications.clear()
		cachedNotifications.addAll(notifications)
		// Copies are sent and returned, so later changes to the cache leave earlier lists
		// unchanged.
		notificationsChannel.send(Either.Success(cachedNotifications.toList()))
		return Either.Success(cachedNotifications.toList())
	}

	suspend internal fun appendNotifications(notifications: List<Notification>): Either<IFailure, List<Notification>> {
		// Existing entries stay first, and the new ones follow them in the order given.
		cachedNotifications.addAll(notifications)
		notificationsChannel.send(Either.Success(cachedNotifications.toList()))
		return Either.Success(cachedNotifications.toList())
	}

}
