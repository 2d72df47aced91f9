/*
 * User failures; HoldAnonymousUser carries the anonymous name, and HoldCurrentUser carries
 * nothing.
 */
package com.quadevik.domain.error

sealed class UserFailure(msg: String = "") : Failure.FeatureFailure(msg) {

    data class HoldAnonymousUser(val anonymousName: String) : UserFailure()
    object HoldCurrentUser : UserFailure()
}
