/*
 * Maps bottom navigation tabs to integer positions and back, with NONE meaning no tab.
 */
package com.quadevik.presentation.widgets.navigation

enum class BottomNavigationTab {
    NONE {
        override fun value(): Int = -1
    },
    HOME {
        override fun value(): Int = 0
    },
    FEED {
        override fun value(): Int = 1
    },
    FIND {
        override fun value(): Int = 2
    },
    MESSAGES {
        override fun value(): Int = 3
    },
    PROFILE {
        override fun value(): Int = 4
    };

    abstract fun value(): Int

    companion object {
        /**
         * This is the inverse of value(). Any integer outside 0 to 4, including -1, maps to NONE,
         * so from(tab.value()) returns the same tab for every tab.
         */
        fun from(value: Int): BottomNavigationTab {
            return when(value) {
                0 -> HOME
                1 -> FEED
                2 -> FIND
                3 -> MESSAGES
                4 -> PROFILE
                else -> NONE
            }
        }
    }
}
