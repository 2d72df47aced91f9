package com.quadevik.presentation.dialog.rating

import com.quadevik.domain.entities.sport.SportType

/**
 * Events related to the rating selection process for a sport.
 */
sealed class ChooseRatingEvent {

    /**
     * Event indicating that a rating change request has been sent.
     *
     * @param sportType The sport type for which the rating change is requested.
     * @param rating The new rating value being requested.
     */
    data class OnRatingChangeRequestSent(val sportType: SportType, val rating: Double) : ChooseRatingEvent()

    /**
     * Event indicating that the rating has been successfully saved.
     *
     * @param sportType The sport type for which the rating was saved.
     * @param rating The saved rating value.
     */
    data class OnRatingSaved(val sportType: SportType, val rating: Double) : ChooseRatingEvent()

    /**
     * Event to display a toast message to the user.
     *
     * @param message The message to be displayed in the toast.
     */
    data class ShowToast(val message: String) : ChooseRatingEvent()
}
