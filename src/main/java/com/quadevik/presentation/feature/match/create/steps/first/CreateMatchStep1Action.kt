/*
 * Lists the inputs the step-1 view model reacts to: setting the mode, loading the draft, edits to
 * sport, match type, date and time, and the next-step request.
 */
package com.quadevik.presentation.feature.match.create.steps.first

import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.sport.SportType

sealed class CreateMatchStep1Action {
    /**
     * Send before Load, which reads this flag to pick the step title.
     */
    data class Init(val isEditMode: Boolean) : CreateMatchStep1Action()
    object Load : CreateMatchStep1Action()
    data class OnSportTypeChanged(val sportType: SportType) : CreateMatchStep1Action()
    data class OnMatchTypeChanged(val matchType: MatchType) : CreateMatchStep1Action()
    data class OnMatchDateChanged(val date: String) : CreateMatchStep1Action()
    data class OnMatchTimeChanged(val timeStartLocal: String, val timeEndLocal: String) :
        CreateMatchStep1Action()

    object OnNextClicked : CreateMatchStep1Action()
}
