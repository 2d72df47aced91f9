/*
 * Maps match type to a string code and a player count, with a from() overload for each so either
 * value turns back into a constant. SINGLE pairs "singles" with 2 players, and DOUBLE pairs
 * "doubles" with 4.
 */
package com.quadevik.domain.entities.match

enum class MatchType {
    SINGLE {
        override fun value(): String {
            return singles
        }

        override fun playersCount(): Int {
            return singlePlayersCount
        }
    },
    DOUBLE {
        override fun value(): String {
            return doubles
        }

        override fun playersCount(): Int {
            return doublePlayersCount
        }
    };

    companion object {
        private const val singles = "singles"
        private const val doubles = "doubles"
        private const val singlePlayersCount = 2
        private const val doublePlayersCount = 4

        /**
         * Unrecognised codes default to SINGLE, so from("double") returns SINGLE because only the
         * exact "doubles" matches.
         */
        fun from(value: String): MatchType {
            return when (value) {
                singles -> SINGLE
                doubles -> DOUBLE
                else -> SINGLE
            }
        }
        /**
         * Only 2 and 4 are recognised, and any other count, such as 3 or 0, yields SINGLE.
         */
        fun from(playersCount: Int): MatchType {
            return when (playersCount) {
                singlePlayersCount -> SINGLE
                doublePlayersCount -> DOUBLE
                else -> SINGLE
            }
        }
    }

    abstract fun value(): String
    abstract fun playersCount(): Int
}
