/*
 * One-off outcomes of the add-score flow as a sealed hierarchy; NoOp is the case that carries no
 * data.
 */
package com.quadevik.presentation.feature.match.addscore

import com.quadevik.domain.entities.match.IMatch

sealed class AddScoreEffect {
    object NoOp : AddScoreEffect()

    data class ShowToast(val message: String) : AddScoreEffect()

    data class OnMatchScoreAdded(val match: IMatch) : AddScoreEffect()

    data class ShoNoWinnerError(val message: String) : AddScoreEffect()
}
