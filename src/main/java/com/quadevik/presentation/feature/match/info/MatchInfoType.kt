/*
 * Ways a match can be shown: outbox, inbox, scheduled single or double, and closed matches split
 * by single or double, each with or without a league.
 */
package com.quadevik.presentation.feature.match.info

enum class MatchInfoType {
    MATCH_OUTBOX,
    MATCH_INBOX,
    MATCH_SCHEDULED_SINGLE,
    MATCH_SCHEDULED_DOUBLE,
    MATCH_CLOSED_SINGLE,
    MATCH_CLOSED_SINGLE_LEAGUE,
    MATCH_CLOSED_DOUBLE,
    MATCH_CLOSED_DOUBLE_LEAGUE
}
