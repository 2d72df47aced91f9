/*
 * Picks chat avatars from a member list, mainly for the first member that isCurrentUser rejects.
 */
package com.quadevik.scala.data.chat

import com.quadevik.domain.entities.chats.IChatMember
import com.quadevik.domain.player.isCurrentUser

class ChatMemberUtils {

    companion object ChatMemberHelper {

        // First member that is not the current user, or null if there is none.
        fun findOtherMember(members: List<IChatMember>): IChatMember? {
            var result: IChatMember? = null
            val it: Iterator<IChatMember> = members.iterator()

            while(it.hasNext()) {
                val member = it.next()
                if(!member.isCurrentUser()) {
                    result = member
                    break
                }
            }

            return result
        }

        /**
         * Gives an empty string when no other member exists or its profile or avatar URL is null.
         */
        fun otherMemberAvatarUrl(members: List<IChatMember>): String {
            return findOtherMember(members)?.profile()?.avatarUrl ?: ""
        }


        /**
         * Positions at or past the end give an empty string, e.g. position 2 on two members, but a
         * null avatar URL comes back as null.
         */
        fun avatarUrlAt(members: List<IChatMember>, position: Int): String? {
            return if (members.size <= position) "" else {
                members[position].profile().avatarUrl
            }
        }
    }
}
