/*
 * Switches a chat row between one chat-level avatar and a cluster of three member avatars,
 * depending on whether the chat has its own asset URL. The single bindAvatars call sets the
 * visibility of all six passed views in both branches, so a recycled row keeps no visibility state
 * from its previous chat.
 */
package com.quadevik.presentation.support

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.scala.data.chat.ChatMemberUtils

class ChatAvatarBinder {

    companion object {

        fun bindAvatars(
            chat: Chat,
            avatarIv: ImageView,
            member1AvatarIv: ImageView,
            member2AvatarBackground: View,
            member2AvatarIv: ImageView,
            member3AvatarBackground: View,
            member3AvatarIv: ImageView
        ) {
            // TextUtils.isEmpty is true for both null and "", so either one makes the row fall
            // back to the member avatars.
            if (TextUtils.isEmpty(chat.assetUrl)) {
                avatarIv.visibility = View.GONE

                member1AvatarIv.visibility = View.VISIBLE
                member2AvatarBackground.visibility = View.VISIBLE
                member2AvatarIv.visibility = View.VISIBLE
                member3AvatarBackground.visibility = View.VISIBLE
                member3AvatarIv.visibility = View.VISIBLE

                // Member positions 0, 1 and 2 fill the first, second and third slots in order, and
                // any further members are not shown.
                ImageLoader.loadAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 0), member1AvatarIv)
                ImageLoader.loadAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 1), member2AvatarIv)
                ImageLoader.loadAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 2), member3AvatarIv)
            } else {
                // With an asset URL present, the member slots and their backgrounds are hidden so
                // that only the chat's own image remains.
                member1AvatarIv.visibility = View.GONE
                member2AvatarBackground.visibility = View.GONE
                member2AvatarIv.visibility = View.GONE
                member3AvatarBackground.visibility = View.GONE
                member3AvatarIv.visibility = View.GONE

                avatarIv.visibility = View.VISIBLE
                ImageLoader.loadAvatar(chat.assetUrl, avatarIv)
            }
        }
    }
}
