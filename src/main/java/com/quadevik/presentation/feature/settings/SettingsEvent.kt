/*
 * Lists every input the settings feature accepts: requests such as loading the user or refreshing,
 * button clicks, and field edits that each carry the new value. Because the class is sealed, a
 * handler's when over it can be exhaustive, and adding a case makes each such when handle it.
 */
package com.quadevik.presentation.feature.settings

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType

sealed class SettingsEvent {
    /**
     * setupSportPendingAction has the same nullable Int type as the field of that name in
     * UserSettingsState.
     */
    data class GetUser(val setupSportPendingAction: Int?) : SettingsEvent()
    object LogoutClicked : SettingsEvent()
    object CloseClicked : SettingsEvent()
    data class OnAssociationChanged(val associationID: String) : SettingsEvent()
    object ConfirmClicked : SettingsEvent()
    data class OnBioChanged(val bio: String) : SettingsEvent()
    data class OnCityChanged(val city: City) : SettingsEvent()
    data class OnClubChanged(val club: Club) : SettingsEvent()
    data class OnEmailChanged(val email: String) : SettingsEvent()
    data class OnFirstNameChanged(val firstName: String) : SettingsEvent()
    data class OnGenderChanged(val gender: Gender) : SettingsEvent()
    data class OnLastNameChanged(val lastName: String) : SettingsEvent()
    object BackClicked : SettingsEvent()
    object SaveProfileClicked : SettingsEvent()
    object DeleteAccountClicked : SettingsEvent()
    object EditAvatarClicked : SettingsEvent()
    data class OnPlayingStyleChanged(val playingStyle: PlayingStyle) : SettingsEvent()
    /**
     * Pairs a Float rating with its sport type, so one event serves any sport.
     */
    data class OnRatingSaved(val sportType: SportType, val rating: Float) : SettingsEvent()
    /**
     * Holds a local file path, unlike UpdateAvatarView, which holds a URL.
     */
    data class UpdateAvatar(val filePath: String) : SettingsEvent()
    object RefreshRequested : SettingsEvent()
}
