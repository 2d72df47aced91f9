/*
 * Maps a cycle's competition kind to and from its string form: value() gives each constant's
 * string, and from() parses one back, falling back to UNKNOWN.
 */
package com.quadevik.domain.entities.leagues

import android.text.TextUtils

enum class CompetitionType {
    UNKNOWN {
        override fun value(): String = UNKNOWN_STR
    },
    BOX {
        override fun value(): String = BOX_STR
    },
    LADDER {
        override fun value(): String = LADDER_STR
    },

    ;

    abstract fun value(): String

    companion object {
        private const val UNKNOWN_STR = ""
        private const val BOX_STR = "poule"
        private const val LADDER_STR = "ladder"

        fun from(competitionTypeStr: String) : CompetitionType {
            // Empty input returns UNKNOWN at once; other strings must match exactly, so "Ladder"
            // also gives UNKNOWN.
            return if (TextUtils.isEmpty(competitionTypeStr)) {
                UNKNOWN
            } else {
                when (competitionTypeStr) {
                    BOX_STR -> BOX
                    LADDER_STR -> LADDER
                    else -> UNKNOWN
                }
            }
        }
    }
}
