/*
 * Enum of league payment states, where each constant supplies its own string through value() and
 * from parses a string back.
 */
package com.quadevik.scala.data.entities.app_new.leagues

import android.text.TextUtils

enum class LeaguePaymentStatus {
    NONE() {
        // Returns the empty string, so from(NONE.value()) hits the empty check and returns NONE.
        override fun value(): String {
            return ""
        }
    },
    OPEN() { override fun value(): String { return OPEN_STRING } },
    EXPIRED() { override fun value(): String { return EXPIRED_STRING } };

    abstract fun value(): String

    companion object {
        fun from(status: String): LeaguePaymentStatus {
            if (TextUtils.isEmpty(status)) return NONE

            // The match is exact and case-sensitive, so "OPEN" falls to else and gives NONE.
            return when(status) {
                OPEN_STRING -> OPEN
                EXPIRED_STRING -> EXPIRED
                else -> NONE
            }
        }

        private const val OPEN_STRING = "open"
        private const val EXPIRED_STRING = "expired"
    }
}
