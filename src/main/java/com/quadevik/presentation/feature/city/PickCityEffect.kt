/*
 * Lists the one-shot events the city picker sends to its view, such as messages, dialogs and
 * navigation.
 */
package com.quadevik.presentation.feature.city

sealed class PickCityEffect {
    data class ShowToast(val message: String): PickCityEffect()
    data class ShowSnackBar(val message: String): PickCityEffect()
    data class ShowCreateCityDialog(val placeId: String): PickCityEffect()
    object NavigateBack: PickCityEffect()
}
