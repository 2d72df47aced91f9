/*
 * Lists the known sports. Each constant maps to a numeric id and a display name, and either one
 * can be looked up back to a constant.
 */
package com.quadevik.domain.entities.sport

import android.text.TextUtils

enum class SportType {
    UNKNOWN {
        override fun id() = unknown

        override fun value() = unknownStr
    },
    TENNIS {
        override fun id() = tennis

        override fun value() = tennisStr
    },
    PADEL {
        override fun id() = padel

        override fun value() = padelStr
    };

    companion object {
        private const val padelStr = "Padel"
        private const val tennisStr = "Tennis"
        private const val unknownStr = "Unknown"

        /**
         * These ids back both id() and from(Int), so they must stay distinct for lookups to return
         * the same constant.
         */
        private const val padel = 2
        private const val tennis = 1
        private const val unknown = -1

        /**
         * Any unmatched id, including -1, maps to UNKNOWN.
         */
        fun from(sportId: Int): SportType {
            return when (sportId) {
                tennis -> TENNIS
                padel -> PADEL
                else -> UNKNOWN
            }
        }

            fun from(sportName: String): SportType {
            // Empty input returns UNKNOWN early. Matching is exact and case-sensitive, so "padel"
            // also gives UNKNOWN.
            if (TextUtils.isEmpty(sportName)) return UNKNOWN

            return when (sportName) {
                tennisStr -> TENNIS
                padelStr -> PADEL
                else -> UNKNOWN
            }
        }
    }

    abstract fun id(): Int

    abstract fun value(): String
}
