/*
 * Lists the requests a chat screen can issue, from loading a chat by id, member or match to
 * paging, sending, deleting and handling incoming messages. Each case carries only the data its
 * handler needs, and the payload-free cases are singleton objects.
 */
package com.quadevik.presentation.feature.chat

import android.content.Intent
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.UserId

sealed class ChatAction {

    data class GetChatById(val chatId: ChatId) : ChatAction()
    data class GetChatByMemberId(val memberId: UserId) : ChatAction()
    object Initialize : ChatAction()
    data class GetChatMatch(val matchId: MatchId) : ChatAction()

    /**
     * lastMessageId is nullable, so a page can be requested without a prior message id.
     */
    data class GetNextMessagesPage(val chatId: ChatId, val lastMessageId: ChatMessageId?) :
        ChatAction()

    data class OnAttachmentMatchClick(val chatMessage: ChatMessage): ChatAction()
    object OnAttachClick : ChatAction()
    data class OnIncomingMessage(val dataBody: String, val showNotification: Boolean, val intent: Intent): ChatAction()
    data class OnMessageDeleteClick(val index: Int, val chatId: ChatId, val messaagesId: ArrayList<Int>): ChatAction()
    object OnRetry : ChatAction()
    object OnScreenResume : ChatAction()
    data class OnSendClick(val message: String) : ChatAction()
}
