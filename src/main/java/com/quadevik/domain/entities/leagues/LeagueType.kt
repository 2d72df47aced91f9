/*
 * Maps league type strings to enum constants and back. Each constant returns its lowercase string
 * from value(), and from() does the reverse lookup.
 */
package com.quadevik.domain.entities.leagues

import android.text.TextUtils

enum class LeagueType {
    UNKNOWN{
        override fun value() = UNKNOWN_STR
    },
    SINGLES{
        override fun value() = SINGLE_STR
    },
    DOUBLES{
        override fun value() = DOUBLE_STR
    };

    abstract fun value(): String

    companion object{
        private const val SINGLE_STR = "singles"
        private const val DOUBLE_STR = "doubles"
        private const val UNKNOWN_STR = "unknown"

        /**
         * Matching is exact and case-sensitive, so "Singles" or "" both give UNKNOWN, and
         * from(UNKNOWN.value()) also gives UNKNOWN.
         */
        fun from(leagueTypeStr: String): LeagueType {
            return if (TextUtils.isEmpty(leagueTypeStr)) {
                UNKNOWN
            } else when (leagueTypeStr) {
                SINGLE_STR -> SINGLES
                DOUBLE_STR -> DOUBLES
                else -> UNKNOWN
            }
        }
    }
}
