/*
 * Extends the older user DTO with a pivot object that Gson reads from the "pivot" key; its private
 * setter leaves outside code read-only access.
 */
package com.quadevik.scala.data.entities.dto.chats

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.chats.ChatPivotDto
import com.quadevik.scala.data.entities.dto.UserDtoOld

@Deprecated("")
class ChatUserDto : UserDtoOld() {

    @SerializedName("pivot")
    var pivot: ChatPivotDto? = null
        private set

}
