/*
 * Holds one page of chat messages, its from, to and total counters, and a set of date keys.
 */
package com.quadevik.domain.entities.chats

data class ChatMessagesPage(
  val messages: MutableList<ChatMessage> = mutableListOf(),
  val from: Int = 0,
  val to: Int = 0,
  val total: Int = 0,
  val dateKeys:Set<String> = hashSetOf()
) {
  /**
   * Prints only the message count, not the messages themselves.
   */
  override fun toString(): String {
    return "ChatMessagesPage(" +
        "from=$from" +
        ", to=$to" +
        ", total=$total" +
        ", messages.size=${messages.size}" +
        ", dateKeys=$dateKeys" +
        ")"
  }
}
