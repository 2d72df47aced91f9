/*
 * Bundles optional profile, sport profile and asset inputs; a null one leaves its update fields
 * null.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.Asset
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile

data class UpdateUserProfileParams(
	var profile: Profile? = null,
	var sportProfile: SportProfile? = null,
	val asset: Asset? = null
)
