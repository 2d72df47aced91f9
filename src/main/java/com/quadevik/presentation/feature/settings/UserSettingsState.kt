/*
 * Holds the settings data as a read-only snapshot, pairing original and edited copies of the
 * profile and sport profile; every field has a default, so UserSettingsState() builds an empty,
 * non-loading state.
 */
package com.quadevik.presentation.feature.settings

import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile

data class UserSettingsState(
    val isProfileUpdated: Boolean = false,
    val setupSportPendingAction: Int? = null,
    // user settings props
    val originalProfile: Profile? = null,
    val profile: Profile? = null,
    val originalSportProfile: SportProfile? = null,
    val sportProfile: SportProfile? = null,
    // flags
    override val isLoading: Boolean = false,
    override val isUserProfileChanged: Boolean = false
) : SettingsFlags
