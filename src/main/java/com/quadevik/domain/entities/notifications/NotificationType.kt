/*
 * Lists the notification kinds and maps each one to and from a string. Each constant returns its
 * string from value(), and from() parses a string back, treating null, empty or unknown input as
 * TYPE_TEXT. The companion's private strings repeat the ones value() returns, so a new kind needs
 * both its value() override and a branch in from().
 */
package com.quadevik.domain.entities.notifications

import android.text.TextUtils

enum class NotificationType {
    TYPE_USER {
        override fun value(): String {
            return "user"
        }
    }, TYPE_MATCH {
        override fun value(): String {
            return "match"
        }
    }, TYPE_MATCH_UPCOMING {
        override fun value(): String {
            return "match_upcoming"
        }
    }, TYPE_MATCH_INVITE {
        override fun value(): String {
            return "match_invite"
        }
    }, TYPE_MATCH_ACCEPTED {
        override fun value(): String {
            return "match_accepted"
        }
    }, TYPE_RESULT {
        override fun value(): String {
            return "result"
        }
    }, TYPE_MESSAGE {
        override fun value(): String {
            return "message"
        }
    }, TYPE_CHAT_MESSAGE {
        override fun value(): String {
            return "chat_message"
        }
    }, TYPE_TEXT {
        override fun value(): String {
            return "text"
        }
    };

    /**
     * Gives the string this constant stands for; from() maps these same strings back to the
     * constant.
     */
    abstract fun value(): String

    companion object {
        private val USER = "user"
        private val MATCH = "match"
        private val MATCH_UPCOMING = "match_upcoming"
        private val MATCH_INVITE = "match_invite"
        private val MATCH_ACCEPTED = "match_accepted"
        private val RESULT = "result"
        private val MESSAGE = "message"
        private val CHAT_MESSAGE = "chat_message"
        private val TEXT = "text"

        /**
         * Example: "match_invite" gives TYPE_MATCH_INVITE. Null or "" gives TYPE_TEXT through the
         * isEmpty check. "MATCH" also gives TYPE_TEXT, because the when compares strings
         * case-sensitively and falls through to else.
         */
        fun from(type: String?): NotificationType =
            if(TextUtils.isEmpty(type)) TYPE_TEXT else when(type) {
                USER -> TYPE_USER
                MATCH -> if (type.equals("Upcoming game", ignoreCase = true)) {
                        TYPE_MATCH_UPCOMING
                    } else if (type.equals("New game invite", ignoreCase = true)) {
                        TYPE_MATCH_INVITE
                    } else if (type.equals("Game on!", ignoreCase = true)) {
                        TYPE_MATCH_ACCEPTED
                    } else {
                        TYPE_MATCH
                    }
                MATCH_UPCOMING -> TYPE_MATCH_UPCOMING
                MATCH_INVITE -> TYPE_MATCH_INVITE
                MATCH_ACCEPTED -> TYPE_MATCH_ACCEPTED
                RESULT -> TYPE_RESULT
                MESSAGE -> TYPE_MESSAGE
                CHAT_MESSAGE -> TYPE_CHAT_MESSAGE
                // An explicit "text" gives the same result as the fallback for unknown strings.
                TEXT -> TYPE_TEXT
                else -> TYPE_TEXT
            }
    }
}
