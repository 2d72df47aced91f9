/*
 * User intents for the add-score screen as a sealed hierarchy, so a when over them can be
 * exhaustive; intents without data are singletons.
 */
package com.quadevik.presentation.feature.match.addscore

import com.quadevik.domain.entities.players.MatchSet

sealed class AddScoreAction {
   object Dismiss : AddScoreAction()

    data class OnChosePair(val index: Int) : AddScoreAction()

    object Cancel: AddScoreAction()

    data class OnFriendlyChanged(val isFriendly: Boolean) : AddScoreAction()

    object Confirm : AddScoreAction()

    /**
     * Scores stay as entered strings, tagged with their set.
     */
    data class OnSetScoresChanged(val set: MatchSet, val firstScore: String, val secondScore: String) : AddScoreAction()

    data class SetIsCurrentUserWinner(val isCurrentUserWinner: Boolean?): AddScoreAction()
}
