/*
 * Defines the closed set of outcomes the settings feature can send toward its view, such as
 * refilling fields, opening pickers, navigating and showing messages. Because the class is sealed,
 * a when over it can cover every case without an else branch.
 */
package com.quadevik.presentation.feature.settings

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile

sealed class SettingsEffect {
    /**
     * Carries both the profile and the sport profile, so one emission is enough to fill every
     * field.
     */
    data class ApplyView(val profile: Profile, val sportProfile: SportProfile) : SettingsEffect()
    data class UpdateAvatarView(val avatarUrl: String) : SettingsEffect()
    data class UpdateSports(val sportProfile: SportProfile) : SettingsEffect()
    data class NavigateToPickClub(val city: City) : SettingsEffect()
    data class ShowGenderPicker(val gender: Gender) : SettingsEffect()
    /**
     * Cases without a payload are objects, so every emission of one is the same instance.
     */
    object CloseScreen : SettingsEffect()
    data class ShowToast(val message: String) : SettingsEffect()
    object ShowLoading : SettingsEffect()
    object NavigateBack : SettingsEffect()
    object NavigateToPickCity : SettingsEffect()
    object ShowAvatarPicker : SettingsEffect()
    data class ShowPlayingStylePicker(val playingStyle: PlayingStyle) : SettingsEffect()
    object NavigateToLogin : SettingsEffect()
}
