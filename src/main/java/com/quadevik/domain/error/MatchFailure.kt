/*
 * Match failures as singletons with empty messages, so callers can compare them by identity.
 */
package com.quadevik.domain.error

sealed class MatchFailure(msg: String = "") : Failure.FeatureFailure(msg) {

    object SaveResultWithNoWinner : MatchFailure()
    object OpenMatchCityNotSpecified : MatchFailure()
    object OpenMatchClubNotSpecified : MatchFailure()
}
