/*
 * Enumerates chat message kinds, each tied to a string code.
 */
package com.quadevik.domain.entities.chats

enum class ChatMessageType(var value: String) {
  UNKNOWN(""),
  LOADING("loading"),
  DATE("date"),
  SYSTEM("system"),
  TEXT("text"),
  ATTACHMENT_MATCH("attachment_match");

  companion object {
    /**
     * Scans the entries in order; a null or unmatched code yields UNKNOWN.
     */
    fun from(value: String?): ChatMessageType {
      if (value != null) {
        for (chatMessageType in values()) {
          if (chatMessageType.value == value) return chatMessageType
        }
      }
      return UNKNOWN
    }
  }
}
