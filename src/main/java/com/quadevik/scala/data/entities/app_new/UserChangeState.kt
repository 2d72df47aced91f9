/*
 * Tracks edits to a user profile by keeping the original user and a clone that the setters write
 * into. Each setter updates the clone and then recomputes one changed flag by comparing the new
 * value with the original, so setting a field back to its original value clears that flag again.
 * isProfileChanged reports whether any flag is set, telling callers whether currentUserProfile
 * differs from the starting profile. The original is held by reference, so changes made to that
 * object elsewhere shift the baseline.
 */
package com.quadevik.scala.data.entities.app_new

import android.text.TextUtils

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club

class UserChangeState(originalProfile: NUser) {

    val originalProfile = originalProfile

    /**
     * Edits go to this copy so that originalProfile keeps the baseline every comparison uses.
     */
    var currentUserProfile = originalProfile.clone()

    private var isFirstNameChanged: Boolean = false
    private var isLastNameChanged: Boolean = false
    private var isEmailChanged: Boolean = false
    private var isBirthDateChanged: Boolean = false
    private var isGenderChanged: Boolean = false
    private var isBioChanged: Boolean = false
    private var isPlayingStyleChanged: Boolean = false
    private var isCityChanged: Boolean = false
    private var isClubChanged: Boolean = false
    private var isCompanyNameChanged: Boolean = false

    fun setFirstName(firstName: String) {
        currentUserProfile.firstName = firstName
        // An empty original counts as changed only if the new value is non-empty, so leaving an
        // empty name empty is no change; otherwise any difference counts, including clearing a
        // filled name.
        isFirstNameChanged = if (TextUtils.isEmpty(originalProfile.firstName)) {
            !TextUtils.isEmpty(firstName)
        } else {
            originalProfile.firstName != firstName
        }
    }

    fun setLastName(lastName: String) {
        currentUserProfile.lastName = lastName
        isLastNameChanged = if (TextUtils.isEmpty(originalProfile.lastName)) {
            !TextUtils.isEmpty(lastName)
        } else {
            originalProfile.lastName != lastName
        }
    }

    fun setEmail(email: String) {
        currentUserProfile.email = email
        // With a null original, TextUtils.isEmpty treats it as empty, so setting "" gives false
        // and setting any non-empty address gives true.
        isEmailChanged = if (TextUtils.isEmpty(originalProfile.email)) {
            !TextUtils.isEmpty(email)
        } else {
            originalProfile.email != email
        }
    }

    fun setBirthDate(birthDate: String) {
        currentUserProfile.birthDate = birthDate
        isBirthDateChanged = if (TextUtils.isEmpty(originalProfile.birthDate)) {
            !TextUtils.isEmpty(birthDate)
        } else {
            originalProfile.birthDate != birthDate
        }
    }

    fun setGender(gender: String) {
        // The stored gender is parsed from the lowercased string, while the flag compares the raw
        // argument with the original gender's toString().
        currentUserProfile.gender = Gender.from(gender.toLowerCase())
        isGenderChanged = if (TextUtils.isEmpty(originalProfile.gender.toString())) {
            !TextUtils.isEmpty(gender)
        } else {
            originalProfile.gender.toString() != gender
        }
    }

    fun setBio(bio: String) {
        currentUserProfile.bio = bio
        isBioChanged = if (TextUtils.isEmpty(originalProfile.bio)) {
            !TextUtils.isEmpty(bio)
        } else {
            originalProfile.bio != bio
        }
    }

    fun setPlayingStyle(playingStyle: String) {
        currentUserProfile.playingStyle = PlayingStyle.from(playingStyle)
        // Compares the parsed enum values rather than the input strings.
        isPlayingStyleChanged = originalProfile.playingStyle != currentUserProfile.playingStyle
    }

    fun setCity(city: City) {
        currentUserProfile.city = city
        // The flag relies on City's equals against the original city, which may be null.
        isCityChanged = originalProfile.city != currentUserProfile.city
    }

    fun setClub(club: Club) {
        currentUserProfile.club = club
        isClubChanged = originalProfile.club != currentUserProfile.club
    }

    fun isProfileChanged(): Boolean {
        // Any single flag in either group makes the result true.
        val personalInfoChanged = isFirstNameChanged || isLastNameChanged ||
                isEmailChanged || isBirthDateChanged || isGenderChanged
        val playerInfoChanged = isBioChanged || isPlayingStyleChanged ||
                isCityChanged || isClubChanged || isCompanyNameChanged
        return personalInfoChanged || playerInfoChanged
    }
}
