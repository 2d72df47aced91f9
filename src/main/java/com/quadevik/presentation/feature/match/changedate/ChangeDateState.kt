package com.quadevik.presentation.feature.match.changedate

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDate

/**
 * An immutable snapshot of the change-date screen. The dialog reads only the two overridden flags;
 * the match, the original and current dates and the time strings start as null or empty.
 */
data class ChangeDateState(
        val originalMatchDate: MatchDate? = null,
        val match: IMatch? = null,
        val matchDate: MatchDate? = null,
        override val isMatchDateChanged: Boolean = false,
        override val isLoading: Boolean = false,
        val startTime: String = "",
        val endTime: String = ""
) : ChangeDateStateFlags
