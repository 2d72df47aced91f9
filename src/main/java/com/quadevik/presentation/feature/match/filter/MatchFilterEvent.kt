/*
 * Lists the one-shot outcomes the filter view model sends to the dialog, and each one is handled
 * by exactly one branch there.
 */
package com.quadevik.presentation.feature.match.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch

sealed class MatchFilterEvent {
    data class OnMatchFilterUpdated(val match: IMatch) : MatchFilterEvent()
    data class OnGetMatchFilter(val filter: PlayersFilter) : MatchFilterEvent()
    data class ShowToast(val message: String) : MatchFilterEvent()
    object Dismiss : MatchFilterEvent()
    object GetFilterFailed : MatchFilterEvent()
}
