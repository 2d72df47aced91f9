/*
 * Carries the user id of the member to open a direct chat with.
 */
package com.quadevik.domain.chat.create

import com.quadevik.domain.entities.user.UserId

data class CreatePeerChatParams(val memberId: UserId)
