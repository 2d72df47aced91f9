/*
 * One-off outputs for the view to act on, kept apart from the lasting state: dialogs, messages,
 * navigation back or closing, sharing, and opening a chat or user dialog.
 */
package com.quadevik.presentation.feature.match.details

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.user.IUser

sealed class MatchDetailsEffect {

    data class ShowDialog(val message: String) : MatchDetailsEffect()
    data class ShowMessage(val message: String) : MatchDetailsEffect()
    data class ShowMatchChat(val matchId: MatchId) : MatchDetailsEffect()
    data class OpenUserDialog(val user: IUser) : MatchDetailsEffect()
    /**
     * The deep link travels with the match, so whoever shares it needs no state lookup.
     */
    data class ShareMatch(val match: IMatch, val deepLink: String) : MatchDetailsEffect()
    /**
     * Its OpenMatch has the same type that OnMatchCancelConfirmed expects.
     */
    data class ShowMatchCancelDialog(val match: OpenMatch) : MatchDetailsEffect()
    object NavigateBack : MatchDetailsEffect()
    object CloseScreen : MatchDetailsEffect()

}
