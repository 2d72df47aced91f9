/*
 * Maps match status to and from lowercase string codes: each constant returns its code through
 * value(), and from() turns a code back into a constant.
 */
package com.quadevik.domain.entities.match

enum class MatchStatus {
    OPEN {
        override fun value(): String {
            return open
        }
    },
    SCHEDULED {
        override fun value(): String {
            return scheduled
        }
    },
    CLOSED {
        override fun value(): String {
            return closed
        }
    };

    companion object {
        private const val open = "open"
        private const val scheduled = "scheduled"
        private const val closed = "closed"

        /**
         * Matching is exact and case-sensitive, and any unknown code falls back to CLOSED, so
         * from("Open") or from("") yields CLOSED rather than failing.
         */
        fun from(value: String): MatchStatus {
            return when (value) {
                open -> OPEN
                scheduled -> SCHEDULED
                closed -> CLOSED
                else -> CLOSED
            }
        }
    }

    abstract fun value(): String
}
