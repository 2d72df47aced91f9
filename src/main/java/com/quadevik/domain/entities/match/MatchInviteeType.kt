/*
 * Says whether a match is open or closed to invitees, and converts each constant to and from its
 * string form.
 */
package com.quadevik.domain.entities.match

enum class MatchInviteeType() {
    OPEN {
        override fun value(): String {
            return MatchInviteeType.open
        }
    },

    CLOSED {
        override fun value(): String {
            return MatchInviteeType.closed
        }
    };

    abstract fun value(): String

    companion object {
        private const val open = "open"
        private const val closed = "closed"

        /**
         * Matching is exact and case-sensitive, so any other string, such as "Open", falls back to
         * CLOSED.
         */
        fun from(type: String): MatchInviteeType {
            return when (type) {
                open -> OPEN
                closed -> CLOSED
                else -> CLOSED
            }
        }
    }
}
