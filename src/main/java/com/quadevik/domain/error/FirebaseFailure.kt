/*
 * Firebase feature failures; unlike the other feature groups, each requires a message.
 */
package com.quadevik.domain.error

sealed class FirebaseFailure(msg: String) : Failure.FeatureFailure(msg) {
    class GetRemoteConfigFailure(msg: String) : FirebaseFailure(msg)
    class GetTokenFailure(msg: String) : FirebaseFailure(msg)
}
