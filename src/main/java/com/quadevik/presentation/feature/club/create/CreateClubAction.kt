/*
 * User intents for the create-club screen: fetch a chosen place, submit the club, or dismiss an
 * error.
 */
package com.quadevik.presentation.feature.club.create

sealed class CreateClubAction {
    data class FetchPlace(
        val cityId: Int?,
        val placeId: String
    ) : CreateClubAction()
    object SubmitAction : CreateClubAction()
    object DismissErrorAction : CreateClubAction()
}
