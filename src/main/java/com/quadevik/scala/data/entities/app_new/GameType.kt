/*
 * Each constant reports the number of players on court and its text value. from reverses the
 * count, so 2 gives SINGLE, 4 gives DOUBLE and any other count gives UNKNOWN, which means it never
 * throws.
 */
package com.quadevik.scala.data.entities.app_new

enum class GameType {

    UNKNOWN {
        override fun playersCount() = 0
        override fun value() = GameType.unknownStr
    },

    SINGLE {
        override fun playersCount() = GameType.single
        override fun value() = GameType.singleStr
    },

    DOUBLE {
        override fun playersCount() = GameType.double
        override fun value() = GameType.doubleStr
    };

    abstract fun playersCount() : Int
    abstract fun value() : String

    companion object {

        private const val unknownStr    = "unknown"
        private const val singleStr     = "singles"
        private const val doubleStr     = "doubles"

        private const val single = 2
        private const val double = 4

        /**
         * UNKNOWN's count of 0 also falls to the else branch, so from(t.playersCount()) returns t
         * for every constant.
         */
        fun from(playersCount: Int): GameType =
            when (playersCount) {
                single ->   SINGLE
                double ->   DOUBLE
                else ->     UNKNOWN
            }
    }
}
