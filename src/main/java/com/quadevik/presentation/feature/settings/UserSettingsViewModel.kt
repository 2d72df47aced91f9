/*
 * Drives the user settings screen: each SettingsEvent goes through actionHandler, which reads and
 * replaces the UserSettingsState and emits one-off SettingsEffect values for the view. GetUser has
 * to run first, because it loads the user and stores an original profile and sport profile plus an
 * editable copy of each. Until then the edit handlers copy nothing and several clicks emit no
 * effect. Field edits change only the copies, and isUserProfileChanged compares them with the
 * originals to set the changed flag and to pick the confirm outcome. User load, avatar upload and
 * profile save run through executeUseCase, and handleFailure clears the loading flag.
 */
package com.quadevik.presentation.feature.settings

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.account.UpdateUserAvatarParams
import com.quadevik.domain.account.UpdateUserAvatarUseCase
import com.quadevik.domain.account.UpdateUserProfileParams
import com.quadevik.domain.account.UpdateUserProfileUseCase
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.scala.data.chat.AppPreferences
import kotlin.coroutines.CoroutineContext

class UserSettingsViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: UserSettingsState = UserSettingsState(),
    // UseCase
    getUserUseCase: GetCurrentUserUseCase,
    updateUserProfileUseCase: UpdateUserProfileUseCase,
    updateUserAvatarUseCase: UpdateUserAvatarUseCase,
) : EffectViewModel<SettingsFlags, UserSettingsState, SettingsEvent, SettingsEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState = initialState
) {

    /**
     * The application context is kept for the error string lookup and for saving the user to
     * AppPreferences after a profile save.
     */
    private val context = appContext

    /**
     * State is read when a branch or completion actually runs, so a completion sees any edits made
     * while its use case was in flight.
     */
    override val actionHandler: (SettingsEvent) -> Unit = { action ->
        when (action) {
            is SettingsEvent.GetUser -> {
                // Sends ApplyView first, then stores the loaded profiles as originals next to
                // separate copies, so later edits are compared against an unchanged baseline and
                // the changed check starts out false.
                val completion: (IUser) -> Unit = {
                    val userProfile = it.profile()
                    val userSportProfile = it.sportProfile()
                    sendEffect(SettingsEffect.ApplyView(userProfile, userSportProfile))
                    updateState(state.copy(
                        // Profile
                        setupSportPendingAction = action.setupSportPendingAction,
                        originalProfile = userProfile,
                        profile = userProfile.copy(),
                        // SPort Profile
                        originalSportProfile = userSportProfile,
                        sportProfile = userSportProfile.copy(),
                    ))
                    // A pending sport setup is only handled while the user does not play both sports
                    if (action.setupSportPendingAction != null && (!it.sportProfile().isPlayTennis() || !it.sportProfile().isPlayPadel())) {
                        // With 7000 pending and only one sport played, a tennis-only player gets
                        // ShowAvatarPicker, a padel-only player gets CloseScreen, and a player of
                        // neither sport gets no effect.
                        if (action.setupSportPendingAction == 7000) {
                            if (userSportProfile.isPlayTennis()) {
                                sendEffect(SettingsEffect.ShowAvatarPicker)
                            } else if (userSportProfile.isPlayPadel()) {
                                sendEffect(SettingsEffect.CloseScreen)
                            }
                        }
                    }
                }
                executeUseCase(getUserUseCase, Unit, completion)
            }
            is SettingsEvent.CloseClicked -> {
                val sport = state.sportProfile
                if (sport != null && !sport.isPlayTennis()) {
                    sendEffect(SettingsEffect.CloseScreen)
                }
            }
            is SettingsEvent.LogoutClicked -> {
                val sport = state.sportProfile
                if (sport != null && !sport.isPlayPadel()) {
                    sendEffect(SettingsEffect.ShowAvatarPicker)
                }
            }
            is SettingsEvent.DeleteAccountClicked -> {
                // No gender picker is shown until a loaded profile has a gender.
                val gender = state.profile?.gender
                if (gender != null) {
                    sendEffect(SettingsEffect.ShowGenderPicker(gender))
                }
            }
            is SettingsEvent.EditAvatarClicked -> {
                // No playing-style picker is shown until a loaded sport profile has a style.
                val style = state.sportProfile?.playingStyle
                if (style != null) {
                    sendEffect(SettingsEffect.ShowPlayingStylePicker(style))
                }
            }
            is SettingsEvent.BackClicked -> {
                sendEffect(SettingsEffect.NavigateBack)
            }

            is SettingsEvent.SaveProfileClicked -> {
                val city = state.profile?.city
                // NavigateToPickClub needs the chosen city; without one, a localized error toast
                // is shown instead.
                if (city != null) {
                    sendEffect(SettingsEffect.NavigateToPickClub(city))
                } else {
                    val error = "${context.getString(R.string.error_city_not_selected)}"
                    sendEffect(SettingsEffect.ShowToast(error))
                }
            }

            is SettingsEvent.UpdateAvatar -> {
                // Loading is set before the upload and cleared either in the completion or in
                // handleFailure.
                updateState(state.copy(isLoading = true))

                val params = UpdateUserAvatarParams(action.filePath)

                // Only the avatar fields come from the server result, so local edits to other
                // fields survive the upload. The original snapshot becomes the server profile, and
                // the changed flag is not recomputed here.
                val complete: (IUser) -> Unit = {

                    val profile = it.profile()
                    val newProfile = state.profile?.copy(
                        avatarUrl = profile.avatarUrl,
                        avatarUrlThumb = profile.avatarUrlThumb
                    )

                    sendEffect(SettingsEffect.UpdateAvatarView(profile.avatarUrl))
                    updateState(state.copy(
                        isProfileUpdated = true,
                        originalProfile = profile,
                        profile = newProfile,
                        isLoading = false
                        ))
                }
                executeUseCase(updateUserAvatarUseCase, params, complete)
            }
            is SettingsEvent.RefreshRequested -> {
                val requestProfile = state.profile
                val requestSportProfile = state.sportProfile

                // Nothing is sent until both profiles are loaded; otherwise the event is ignored
                // and loading stays as it was.
                if (requestProfile != null && requestSportProfile != null) {
                    updateState(state.copy(isLoading = true))

                    val params = UpdateUserProfileParams(requestProfile, requestSportProfile)

                    // On success the returned user is rebuilt as a User and saved locally, then
                    // loading is cleared and NavigateToPickCity is sent.
                    val complete: (IUser) -> Unit = {
                        // Update user profile
                        AppPreferences.saveUser(context, User(it.id(), it.profile(), it.sportProfile(), it.relationStatus()))
                        updateState(state.copy(isLoading = false))
                        sendEffect(SettingsEffect.NavigateToPickCity)
                    }
                    executeUseCase(updateUserProfileUseCase, params, complete)
                }
            }

            is SettingsEvent.OnRatingSaved -> {
                val sportProfile = state.sportProfile

                if (sportProfile != null) {
                    // Update rating/sport profile
                    val sports: MutableSet<Sport> = mutableSetOf()
                    sports.addAll(sportProfile.sports)
                    // Because the entries go into a set, a Sport equal to one already present is
                    // not stored twice.
                    sports.add(Sport(type = action.sportType, rating = action.rating))

                    val updatedSport = sportProfile.copy(
                        sports = sports
                    )
                    // The same sports go into the original snapshot, so while an original exists,
                    // a rating change alone does not make isUserProfileChanged true;
                    // isProfileUpdated records it instead.
                    val originalSportProfile = state.originalSportProfile

                    setState(state.copy(
                        isProfileUpdated = true,
                        originalSportProfile = originalSportProfile?.copy(sports = sports),
                        sportProfile = updatedSport
                    ))
                    sendEffect(SettingsEffect.UpdateSports(updatedSport))
                }
            }

            is SettingsEvent.OnFirstNameChanged -> {
                // Each field edit changes only the working profile copy and then recomputes the
                // changed flag; with no loaded profile the copy stays null.
                setState(state.copy(profile = state.profile?.copy(
                    firstName = action.firstName
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnLastNameChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    lastName = action.lastName
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnEmailChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    email = action.email
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnBioChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    bio = action.bio
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnAssociationChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    associationID = action.associationID
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnGenderChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    gender = action.gender
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnPlayingStyleChanged -> {
                // Playing style belongs to the sport profile, so this edit goes through the sport
                // copy and still recomputes the same flag.
                setState(state.copy(sportProfile = state.sportProfile?.copy(
                    playingStyle = action.playingStyle
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnCityChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    city = action.city
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.OnClubChanged -> {
                setState(state.copy(profile = state.profile?.copy(
                    club = action.club
                )))
                updateProfileChangedFlag()
            }

            is SettingsEvent.ConfirmClicked -> {
                // Unsaved edits are checked before isProfileUpdated, so they win when both apply;
                // with neither, ShowLoading is sent.
                if (isUserProfileChanged()) {
                    sendEffect(SettingsEffect.NavigateToLogin)
                } else if (state.isProfileUpdated) {
                    sendEffect(SettingsEffect.NavigateToPickCity)
                } else {
                    sendEffect(SettingsEffect.ShowLoading)
                }
            }

        }
    }

    /**
     * Comparison uses data-class equality, so changing a first name from Ann to Anna gives true,
     * and changing it back to Ann gives false again. If either working copy is null, the result is
     * false.
     */
    private fun isUserProfileChanged(): Boolean {
        logger.logDebug(TAG, "isUserProfileChanged -> is profile changed: ${state.profile != state.originalProfile}")
        logger.logDebug(TAG, "isUserProfileChanged -> is profile changed: ${state.sportProfile != state.originalSportProfile}")
        return state.profile != null && state.sportProfile  != null && (state.profile != state.originalProfile || state.sportProfile != state.originalSportProfile)
    }

    /**
     * Called after every field edit so the stored isUserProfileChanged follows the current working
     * copies.
     */
    private fun updateProfileChangedFlag() {
        val isChanged = isUserProfileChanged()
        updateState(state.copy(isUserProfileChanged = isChanged))
    }

    /**
     * Clears loading before the base handling so a failed upload or save does not leave loading
     * set; onRetry is passed through unchanged.
     */
    override fun handleFailure(failure: IFailure, onRetry: (() -> Unit)?) {
        updateState(state.copy(isLoading = false))
        super.handleFailure(failure, onRetry)
    }
}
