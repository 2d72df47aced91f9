/*
 * Lists the one-off events a chat screen can emit: toasts and notifications, dismissal, list
 * retry, reload, refresh and scroll commands, a deleted message's index, and requests to show
 * member or match details. Each case carries only the data it needs.
 */
package com.quadevik.presentation.feature.chat

import android.content.Intent
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.IChatMember
import com.quadevik.domain.entities.match.IMatch

sealed class ChatEffect {
    data class ShowToast(val message: String) : ChatEffect()
    data class ShowInAppNotification(val chatMessage: ChatMessage) : ChatEffect()
    data class ShowNotification(val intent: Intent) : ChatEffect()
    object Dismiss : ChatEffect()
    data class OnMessageDeleted(val index: Int) : ChatEffect()
    object Retry : ChatEffect()
    object Reload : ChatEffect()
    object ScrollToBottom : ChatEffect()
    object Refresh : ChatEffect()
    data class ShowMemberInfo(val member: IChatMember) : ChatEffect()
    data class ShowMatchInfo(val match: IMatch) : ChatEffect()
}
