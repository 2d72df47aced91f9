/*
 * Stores notifications per user in Realm, running each operation inside
 * RealmExecutor.executeTransaction with the given configuration and returning its Either result.
 * Sync writes mapped records and reads return them newest first. Both read-marking methods delete
 * records rather than setting a flag.
 */
package app.notifications.repository

import app.leagues.convert.NotificationMapper
import app.realm.RealmExecutor
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.notifications.DbNotificationRepository
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.entities.realm.NotificationRealm
import io.realm.RealmConfiguration
import io.realm.Sort

class NotificationsStore(
    private val configuration: RealmConfiguration,
    private val logger: Logger
) : DbNotificationRepository {

    private val tag = NotificationsStore::class.java.simpleName

    override suspend fun syncNotifications(
        userId: UserId,
        notifications: List<Notification>
    ): Either<IFailure, List<Notification>> {
        logger.logDebug(tag, "syncNotifications -> ${notifications.size}")
        // copyToRealmOrUpdate overwrites a stored record that has the same primary key, so syncing
        // the same list twice stores no duplicates; the input list is returned as given.
        return RealmExecutor.executeTransaction(configuration) { realm ->
            notifications.forEach { realm.copyToRealmOrUpdate(NotificationMapper.toNotificationRealm(it, userId)) }
            notifications
        }
    }

    override suspend fun getNotifications(userId: UserId): Either<IFailure, List<Notification>> =
        RealmExecutor.executeTransaction(configuration) { realm ->
            realm.where(NotificationRealm::class.java)
                .equalTo("userId", userId.value)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()
                .map { NotificationMapper.toNotification(it) }
        }

    /**
     * The record is deleted, and the Boolean comes from deleteAllFromRealm.
     */
    override suspend fun markNotificationRead(userId: UserId, notificationId: NotificationId): Either<IFailure, Boolean> =
        RealmExecutor.executeTransaction(configuration) { realm ->
            realm.where(NotificationRealm::class.java)
                .equalTo("userId", userId.value)
                .equalTo("id", notificationId.value)
                .findAll()
                .deleteAllFromRealm()
        }

    /**
     * Takes no user id, so it deletes every stored notification of every user.
     */
    override suspend fun markAllNotificationsRead(): Either<IFailure, Boolean> =
        RealmExecutor.executeTransaction(configuration) { realm ->
            realm.delete(NotificationRealm::class.java)
            true
        }
}
