/*
 * Converts notifications between network DTOs, Realm database records and domain objects. The
 * sender travels with each notification. When storing, it is flattened into a
 * NotificationUserRealm that carries the sender's id and the notification's id, plus profile
 * fields and tennis and padel ratings. When reading, it is rebuilt as a User through toUser, so a
 * stored sender only has the fields that toNotificationUserRealm kept.
 */
package app.leagues.convert

import com.quadevik.data.dto.NotificationDto
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationId
import com.quadevik.domain.entities.notifications.NotificationType
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.scala.data.entities.realm.NotificationRealm
import com.quadevik.scala.data.entities.realm.NotificationUserRealm
import com.quadevik.scala.data.mappers.UserMapper

/**
 * Mapper from and to NotificationRealm instances.
 */
object NotificationMapper {

  /**
   * Maps a NotificationDto instance to a Notification domain instance.
   * @param notificationDto the NotificationDto instance to map.
   * @return the corresponding Notification instance.
   */
  fun toNotification(notificationDto: NotificationDto): Notification {
    // The sender, if present, is converted by UserMapper; a DTO without a sender gives a
    // notification with a null fromUser.
    return Notification(
      id = NotificationId(notificationDto.id),
      type = NotificationType.from(notificationDto.type),
      fromUser = notificationDto.fromUser?.let { UserMapper.userFromDto(it) },
      objectId = notificationDto.objectId,
      sportId = notificationDto.sportId,
      title = notificationDto.title,
      body = notificationDto.body,
      isActionable = notificationDto.isActionable,
      response = notificationDto.response,
      createdAt = notificationDto.createdAt,
      DateTimeHelper.parseTimestamp(notificationDto.createdAt, true),
      updatedAt = notificationDto.updatedAt
    )
  }

  /**
   * Maps a Notification domain instance to a NotificationRealm instance.
   * @param notification the Notification instance to map.
   * @param userId the UserId instance representing the user to which the notification belongs.
   * @return the corresponding NotificationRealm instance.
   */
  fun toNotificationRealm(notification: Notification, userId: UserId): NotificationRealm {
    return NotificationRealm().apply {
      this.id = notification.id.value
      // userId is the owner passed in, not the sender, so the same notification can be stored for
      // different users.
      this.userId = userId.value
      // The type is stored as its raw value so toNotification(realm) can restore it through
      // NotificationType.from.
      this.type = notification.type.value()
      this.objectId = notification.objectId
      this.sportId = notification.sportId
      this.title = notification.title
      this.body = notification.body
      this.actionable = notification.isActionable
      this.response = notification.response
      this.createdAt = notification.createdAt
      this.updatedAt = notification.updatedAt
      // fromUserId and fromUser are set only when a sender exists; otherwise both keep the values
      // of a fresh NotificationRealm.
      notification.fromUser?.let {
        this.fromUserId = it.id().value
        // The embedded sender record carries this notification's id, which ties the snapshot to
        // this one notification.
        this.fromUser = toNotificationUserRealm(it, notification.id)
      }
    }
  }

  /**
   * Maps a NotificationRealm instance to a Notification domain instance.
   * @param realm the NotificationRealm instance to map.
   * @return the corresponding Notification instance.
   */
  fun toNotification(realm: NotificationRealm): Notification {
    return Notification(
      id = NotificationId(realm.id),
      type = NotificationType.from(realm.type),
      fromUser = realm.fromUser?.let { toUser(it) },
      objectId = realm.objectId,
      sportId = realm.sportId,
      title = realm.title,
      body = realm.body,
      isActionable = realm.isActionable(),
      response = realm.response,
      createdAt = realm.createdAt,
      DateTimeHelper.parseTimestamp(realm.createdAt, true),
      updatedAt = realm.updatedAt
    )
  }


  /**
   * Snapshots the sender's profile and ratings into a record tied to one notification; relation
   * status and other sport details are not kept.
   */
  fun toNotificationUserRealm(user: IUser, notificationId: NotificationId): NotificationUserRealm {
    val profile = user.profile()
    return NotificationUserRealm().apply {
      this.id = user.id().value
      this.notificationId = notificationId.value
      this.firstName = profile.firstName
      this.lastName = profile.lastName
      this.email = profile.email
      this.avatarUrl = profile.avatarUrl
      this.avatarUrlThumb = profile.avatarUrlThumb
      this.birthDate = profile.birthDate
      // Gender is stored in its string form and read back through Gender.from in toUser.
      this.gender = profile.gender.toString()
      this.bio = profile.bio
      // Ratings are stored as Double and an absent rating stays null; for example, a missing padel
      // rating stores null, and toUser then adds no padel sport.
      this.tennisRating = user.sportProfile().tennisRanking().value?.toDouble()
      this.padelRating = user.sportProfile().padelRating().value?.toDouble()
    }
  }

  /**
   * Reverses toNotificationUserRealm: null first or last names become empty strings, while email,
   * avatars, birth date and bio stay as stored.
   */
  fun toUser(realm: NotificationUserRealm): IUser {
    val profile = Profile(
      firstName = realm.firstName ?: "",
      lastName = realm.lastName ?: "",
      email = realm.email,
      avatarUrl = realm.avatarUrl,
      avatarUrlThumb = realm.avatarUrlThumb,
      gender = Gender.from(realm.gender),
      birthDate = realm.birthDate,
      bio = realm.bio
    )
    val sportProfile = SportProfile(
      sports = buildSet {
        realm.tennisRating?.let {
          add(Sport(SportType.TENNIS, it.toFloat()))
        }
        realm.padelRating?.let {
          add(Sport(SportType.PADEL, it.toFloat()))
        }
      }
    )
    // Relation status is always NONE here, because the snapshot stores nothing about the current
    // user.
    return User(
      id = UserId(realm.id),
      profile = profile,
      sportProfile = sportProfile,
      relationStatus = UserRelationStatus.NONE
    )
  }
}
