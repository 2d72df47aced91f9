package com.quadevik.presentation.feature.leagues.details.adapter

/**
 * Each value is used by exactly one LeagueDetailsItem subclass, so add both together.
 */
enum class LeagueOverviewItemType {
    LABEL,
    INFO,
    INFO_FULL,
    BOX,
    BOX_LADDER,
    PARTICIPANT_PLAYER,
    PARTICIPANT_TEAM,
    NO_PARTICIPANTS
}
