/*
 * Carries the push token that RefreshTokenUseCase sends to the profile repository.
 */
package com.quadevik.domain.appconfig

import com.quadevik.domain.datatypes.FirebaseToken

data class RefreshFirebaseTokenParams(val firebaseToken: FirebaseToken)
