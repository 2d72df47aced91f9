/*
 * Enumerates chat kinds, each tied to the string code that from matches.
 */
package com.quadevik.domain.entities.chats

enum class ChatType(
    var value: String) {
  UNKNOWN(""),
  PEER_TO_PEER ("peer_to_peer"),
  GROUP ("group"),
  CLUB( "club"),
  CITY ("city"),
  /**
   * The code is box, unlike the entry name.
   */
  LEAGUE_BOX("box"),
  LEAGUE("league");

  companion object {

    /**
     * A null or unmatched code yields UNKNOWN.
     */
    fun from(value: String?): ChatType {
      if (value != null) {
        for (chatType in values()) {
          if (chatType.value == value) return chatType
        }
      }
      return UNKNOWN
    }
  }
}
