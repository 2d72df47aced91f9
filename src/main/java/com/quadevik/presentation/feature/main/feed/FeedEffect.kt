/*
 * One-shot outputs for the feed screen: an idle placeholder, a match info display, a toast
 * message, or navigation to a match's chat or edit screen.
 */
package com.quadevik.presentation.feature.main.feed

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId

sealed class FeedEffect {

    object Idle: FeedEffect()

    data class ShowMatchInfo(val match: IMatch): FeedEffect()
    data class ShowToast(val message: String): FeedEffect()

    data class NavigateToMatchChat(val matchId: MatchId): FeedEffect()
    data class NavigateToMatchEdit(val matchId: MatchId): FeedEffect()
}
