/*
 * Feed failures as stateless singletons with empty messages, compared by identity.
 */
package com.quadevik.domain.error

sealed class FeedFailure(msg: String = "") : Failure.FeatureFailure(msg) {
    object ClubUnspecified : FeedFailure()
    object CityUnspecified : FeedFailure()
}
