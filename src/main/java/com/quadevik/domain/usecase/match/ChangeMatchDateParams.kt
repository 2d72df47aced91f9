/*
 * Bundles the match, new date and time strings that ChangeMatchDateUseCase sends to
 * rescheduleMatch.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDate

data class ChangeMatchDateParams(
    val match: IMatch,
    val matchDate: MatchDate,
    val startTime: String,
    val endTime: String
)
