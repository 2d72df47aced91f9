/*
 * Turns chat network DTOs into domain chat entities, always relative to the current user's id.
 * convertToChat drives the main path: it maps each user to a member, picks a title, builds the
 * dates and builds the pivot. The pivot in turn converts the last message through
 * convertToChatMessage, which fills in the sender and the set of formatted dates. convertToPage
 * reuses the same message conversion for paged history.
 */
package app.leagues.convert

import android.text.format.DateUtils
import com.quadevik.data.dto.chats.ChatDto
import com.quadevik.data.dto.chats.ChatMessageDto
import com.quadevik.data.dto.chats.ChatMessagesPageDto
import com.quadevik.data.dto.chats.ChatUserDto
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatDate
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMember
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageDateTime
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatMessageType
import com.quadevik.domain.entities.chats.ChatMessagesPage
import com.quadevik.domain.entities.chats.ChatPivot
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.chats.IChatMember
import com.quadevik.domain.entities.chats.Role
import com.quadevik.domain.entities.chats.Sender
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.scala.data.chat.DateUtils2 as DateFormatUtils

/**
 * An empty or null title is replaced: peer chats take the other member's full name, and every
 * other chat type takes the joined first names.
 */
fun ChatDto.convertToChat(currentUserId: UserId): Chat {
    val chatType = ChatType.from(type)

    val members = this.users.map { it.convertToChatMember(currentUserId) }

    val title = if (this.title.isNullOrEmpty()) {
        when (chatType) {
            ChatType.PEER_TO_PEER -> members.getPeerChatDefaultTitle(currentUserId)
            else -> members.getGroupChatDefaultTitle()
        }
    } else {
        this.title
    }

    return Chat(
        ChatId(id),
        ChatType.from(type),
        title,
        asset?.url,
        date(),
        convertToChatPivot(currentUserId),
        members,
        targetId
    )
}

fun ChatDto.convertToChatPivot(currentUserId: UserId): ChatPivot =
    this.pivot?.let {
        ChatPivot(
            role = Role.from(it.role),
            isPinned = it.isPinned,
            isMuted = it.isMuted,
            lastReadMessageId = if (it.lastReadMessageId != 0) ChatMessageId(it.lastReadMessageId) else null,
            lastMessage = lastMessage?.convertToChatMessage(currentUserId),
            missedMessages = missedMessages
        )
    } ?: ChatPivot()

fun ChatMessageDto?.convertToSender(): Sender? =
    if (this != null && senderId != null) {
        Sender(UserId(senderId!!), senderAvatar, senderName)
    } else {
        null
    }


fun ChatDto.date() = ChatDate(
    DateUtils2.parseUtcDate(createdAt.orEmpty()),
    DateUtils2.parseUtcDate(updatedAt.orEmpty())
)

fun ChatUserDto.convertToChatMember(currentUserId: UserId): IChatMember =
    ChatMember(
        UserId(id),
        convertToProfile(),
        SportProfile(sports?.map { it.toSport() }?.toSet() ?: emptySet(), PlayingStyle.from(playingStyle)),
        if (currentUserId.value == id) UserRelationStatus.CURRENT else UserRelationStatus.NONE,
        Role.from(pivot.role)
    )

fun ChatUserDto.convertToProfile() = Profile(
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    email = email.orEmpty(),
    avatarUrl = asset?.url.orEmpty(),
    avatarUrlThumb = asset?.urlThumb.orEmpty(),
    gender = Gender.from(gender),
    birthDate = birthdate.orEmpty(),
    bio = bio.orEmpty(),
    club = club?.toClub(),
    city = city?.toCity()
)

fun ChatMessagesPageDto.convertToPage(currentUserId: UserId): ChatMessagesPage =
    ChatMessagesPage(
        messages.map { it.convertToChatMessage(currentUserId) }.toMutableList(),
        from, to, total
    )

/**
 * The optional oldId is carried over as tempId. Every converted message is marked sent, and it
 * counts as the current user's only when senderId equals the current id.
 */
fun ChatMessageDto.convertToChatMessage(currentUserId: UserId, oldId: ChatMessageId? = null): ChatMessage =
    ChatMessage(
        id = ChatMessageId(id),
        tempId = oldId,
        chatId = ChatId(chatId),
        type = ChatMessageType.from(type),
        targetId = targetId,
        sender = convertToSender(),
        data = data,
        dateTime = convertToDate(),
        isCurrentUserMessage = senderId == currentUserId.value,
        isSent = true
    )

fun ChatMessageDto.convertToDate(): ChatMessageDateTime {
    val date = DateFormatUtils.formatDate(createdAt)
    val dateFormatted = DateFormatUtils.formatMonthDay(this.createdAt)
    val timeFormatted = DateFormatUtils.formatTime(this.createdAt)
    // The short form shows only the time for a message created today and the short month-day
    // otherwise.
    val dateFormattedShort = if (DateUtils.isToday(DateFormatUtils.parseDateTimeToMillis(createdAt))) {
        timeFormatted
    } else {
        DateFormatUtils.formatShortMonthDay(createdAt)
    }

    return ChatMessageDateTime(
        date, dateFormatted, dateFormattedShort, timeFormatted,
        DateUtils2.parseUtcDate(this.createdAt.orEmpty()),
        DateUtils2.parseUtcDate(this.updatedAt.orEmpty())
    )
}

/**
 * Keeps the name of the last member whose id differs from the current user; with no such member
 * the title stays "-". For members [current, Ann Lee] the result is "Ann Lee".
 */
fun List<IChatMember>.getPeerChatDefaultTitle(currentUserId: UserId): String {
    var title = "-"
    this.forEach { m ->
        if (m.id() != currentUserId)
            title = "${m.profile().firstName} ${m.profile().lastName}"

    }
    return title
}

fun List<IChatMember>.getGroupChatDefaultTitle(): String {
    var title = ""
    // Joins first names with ", " and leaves no trailing separator: Ann, Bob, Cy gives "Ann, Bob,
    // Cy", and an empty list gives an empty string.
    forEachIndexed { i, m ->
        title += m.profile().firstName
        if (i < this.size - 1)
            title += ", "
    }
    return title
}
