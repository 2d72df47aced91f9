/*
 * Maps playing-style strings to UNKNOWN, LEFT or RIGHT and back.
 */
package com.quadevik.domain.entities

import android.text.TextUtils

enum class PlayingStyle {

    UNKNOWN {
        override fun value(): String = unknown
    },

    LEFT {
        override fun value(): String = left
    },

    RIGHT {
        override fun value(): String = right
    };

    /**
     * Returns the lowercase text each constant maps to.
     */
    abstract fun value(): String

    companion object {

        private const val unknown = "unknown"
        private const val left = "left"
        private const val right = "right"

        fun from(playingStyle: String?): PlayingStyle {
            // Null or empty input returns UNKNOWN early; matching is case-sensitive, so "Left"
            // also yields UNKNOWN.
            if (TextUtils.isEmpty(playingStyle)) {
                return UNKNOWN
            }
            return when (playingStyle) {
                left  -> LEFT
                right -> RIGHT
                else  -> UNKNOWN
            }
        }
    }
}
