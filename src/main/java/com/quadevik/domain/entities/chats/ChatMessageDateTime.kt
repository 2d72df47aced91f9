/*
 * Holds a message's raw date, its mutable formatted date and time strings, and its timestamps.
 */
package com.quadevik.domain.entities.chats

import com.quadevik.domain.datatypes.DateTime

data class ChatMessageDateTime(
  val date: String,
  var dateFormatted: String,
  var dateFormattedShort: String,
  var timeFormatted: String,
  val createdAt: DateTime,
  val updatedAt: DateTime
)
