/*
 * Maps a cycle's payment state to and from its string form; value() returns each constant's string
 * and from() parses one, falling back to NONE.
 */
package com.quadevik.domain.entities.leagues

enum class CyclePaymentStatus {
    NONE {
        override fun value(): String = ""
    },
    OPEN {
        override fun value(): String = OPEN_STRING
    },
    EXPIRED {
        override fun value(): String = EXPIRED_STRING
    },
    PAID {
        override fun value(): String = PAID_STRING
    },
    FAILED {
        override fun value(): String = FAILED_STRING
    },
    CANCELED {
        override fun value(): String = CANCELED_STRING
    };

    abstract fun value(): String

    companion object {
        private const val OPEN_STRING = "open"
        private const val EXPIRED_STRING = "expired"
        private const val PAID_STRING = "paid"
        private const val FAILED_STRING = "failed"
        private const val CANCELED_STRING = "canceled"

        fun from(status: String?) : CyclePaymentStatus {
            // Null and empty input both give NONE before any matching is tried.
            if (status.isNullOrEmpty()) return NONE
            // Matching is exact and case sensitive: "paid" gives PAID, but "Paid" or any unlisted
            // string gives NONE.
            return when(status) {
                OPEN_STRING -> OPEN
                EXPIRED_STRING -> EXPIRED
                PAID_STRING -> PAID
                FAILED_STRING -> FAILED
                CANCELED_STRING -> CANCELED
                else -> NONE
            }
        }
    }
}
