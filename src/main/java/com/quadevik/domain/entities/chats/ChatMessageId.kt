/*
 * Wraps an integer message id; equality compares the wrapped value, and the hash code is that
 * value itself.
 */
package com.quadevik.domain.entities.chats

data class ChatMessageId(
    val value: Int
) {
  override fun equals(other: Any?): Boolean {
    return if (this !== other) {
      other is ChatMessageId && value == other.value
    } else true
  }

  override fun hashCode(): Int {
    return value
  }
}
