/*
 * Extends Failure directly, not FeatureFailure; DeprecatedAppVersion carries a minimum AppVersion.
 */
package com.quadevik.domain.error

import com.quadevik.domain.datatypes.AppVersion

sealed class GeneralFailure(msg: String = "") : Failure(msg) {

    class DeprecatedAppVersion(val minAppVersion: AppVersion) : GeneralFailure()
}
