/*
 * Maps chat type strings to enum constants and back. Each constant's getKey returns its own name,
 * and fromValue parses a string, sending empty or unrecognised values to NONE.
 */
package com.quadevik.presentation.support

import android.text.TextUtils

enum class ChatType2 {

    NONE {
        override fun getKey() = "NONE"
    },
    MATCH_OPEN {
        override fun getKey() = "MATCH_OPEN"
    },
    MATCH_CREATE {
        override fun getKey() = "MATCH_CREATE"
    },
    LEAGUE_OPEN {
        override fun getKey() = "LEAGUE_OPEN"
    },
    LEAGUE_PAYMENT_FALLBACK {
        override fun getKey() = "LEAGUE_PAYMENT_FALLBACK"
    };

    abstract fun getKey(): String

    companion object {

        /**
         * Matching is exact and case-sensitive, so "match_open" yields NONE, and "NONE" also
         * reaches NONE through the else branch.
         */
        fun fromValue(value: String): ChatType2 {
            return if (TextUtils.isEmpty(value)) {
                NONE
            } else when (value) {
                "MATCH_OPEN" -> MATCH_OPEN
                "MATCH_CREATE" -> MATCH_CREATE
                "LEAGUE_OPEN" -> LEAGUE_OPEN
                "LEAGUE_PAYMENT_FALLBACK" -> LEAGUE_PAYMENT_FALLBACK
                else -> NONE
            }
        }
    }
}
