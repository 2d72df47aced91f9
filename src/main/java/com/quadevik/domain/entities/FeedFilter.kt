/*
 * Four feed filters, each tied to a fixed integer index that converts both ways.
 */
package com.quadevik.domain.entities

enum class FeedFilter {
    MY_MATCHES {
        override fun index(): Int {
            return 0
        }
    },
    MY_CLUB {
        override fun index(): Int {
            return 1
        }
    },
    MY_CITY {
        override fun index(): Int {
            return 2
        }
    },
    GLOBAL {
        override fun index(): Int {
            return 3
        }
    };

    abstract fun index(): Int

    companion object {
        /**
         * Inverse of index(): 0, 1 and 2 map to their constants, while 3 and any other value, even
         * a negative one, fall back to GLOBAL.
         */
        fun from(index: Int): FeedFilter {
            return when (index) {
                0    -> MY_MATCHES
                1    -> MY_CLUB
                2    -> MY_CITY
                else -> GLOBAL
            }
        }
    }
}
