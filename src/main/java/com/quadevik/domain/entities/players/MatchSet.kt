/*
 * Identifies the three sets of a match by a 1-based index.
 */
package com.quadevik.domain.entities.players

enum class MatchSet {
    SET_1 {
        override fun index(): Int = 1
    },
    SET_2 {
        override fun index(): Int = 2
    },
    SET_3 {
        override fun index(): Int = 3
    };

    abstract fun index(): Int

    companion object {
        /**
         * Any index other than 1 or 2, including 0 or negatives, maps to SET_3.
         */
        fun from(index: Int): MatchSet {
            return when (index) {
                1 -> SET_1
                2 -> SET_2
                3 -> SET_3
                else -> SET_3
            }
        }
    }
}
