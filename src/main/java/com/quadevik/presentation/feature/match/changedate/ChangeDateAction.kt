/*
 * Defines the user intents the date-change screen sends to its view model: reload, pick a date or
 * times, and submit.
 */
package com.quadevik.presentation.feature.match.changedate

sealed class ChangeDateAction {

    object Refresh: ChangeDateAction()

    data class OnMatchDateChanged(val date: String): ChangeDateAction()
    data class OnMatchTimeChanged(val timeStartLocal: String, val timeEndLocal: String
    ): ChangeDateAction()

    object Submit: ChangeDateAction()

}
