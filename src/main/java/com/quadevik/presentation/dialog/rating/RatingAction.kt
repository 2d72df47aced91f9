/*
 * Intents the rating view model handles: save a sport rating, or send a request to change it.
 */
package com.quadevik.presentation.dialog.rating

import com.quadevik.domain.entities.sport.SportType

sealed class RatingAction {
    data class SaveRating(val sportType: SportType, val rating: Double) : RatingAction()
    data class SentRatingChangeRequest(val sportType: SportType, val rating: Double) : RatingAction()
}
