/*
 * Holds the mutable, step-by-step state of a match being set up. Its defaults describe an open
 * tennis singles match with no date, invitees or player filter, and with start and end times taken
 * from slider positions.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser

/**
 * Only the date and formatted date start as null; the times always start as strings.
 */
data class MatchDraft(
    var sportType: SportType =  SportType.TENNIS,
    var matchType: MatchType = MatchType.SINGLE,
    var inviteeType: MatchInviteeType = MatchInviteeType.OPEN,
    var date: String? = null,
    var dateFormatted: String? = null,
    var timeStart: String = DateTimeHelper.sliderToTime(DEFAULT_START_TIME_INDEX),
    var timeEnd: String = DateTimeHelper.sliderToTime(DEFAULT_END_TIME_INDEX),

    var inviteUsers: List<IUser>? = null,

    var playersFilter: PlayersFilter? = null
) {

    private fun applyFormattedDate() {
        dateFormatted = DateTimeHelper.formatDayLabel(date, false)
    }

    companion object {
        /**
         * Slider indexes passed to DateTimeHelper.sliderToTime to build the default timeStart and
         * timeEnd strings.
         */
        const val DEFAULT_START_TIME_INDEX = 11
        const val DEFAULT_END_TIME_INDEX = 15
    }
}
