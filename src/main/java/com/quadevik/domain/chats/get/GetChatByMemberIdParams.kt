/*
 * Carries the user id that the peer chat lookup searches for.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.entities.user.UserId

data class GetChatByMemberIdParams(
    val memberId: UserId
)
