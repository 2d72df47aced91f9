/*
 * Declares one-off events the club picker's view model emits for the screen to act on once.
 */
package com.quadevik.presentation.feature.club

sealed class ClubEffect {

    object NavigateBack : ClubEffect()

    data class ShowToast(val message: String) : ClubEffect()

    data class ShowSnackBar(val message: String) : ClubEffect()

    data class ShowSuggestedPlace(val cityId: Int?, val placeId: String) : ClubEffect()

}
