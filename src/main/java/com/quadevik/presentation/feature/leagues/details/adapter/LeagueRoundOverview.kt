/*
 * Describes one league round: its cycle id and status, a date text, and an action that may be
 * null.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

import com.quadevik.domain.entities.leagues.CycleId
import com.quadevik.domain.entities.leagues.CycleStatus

data class LeagueRoundOverview(
        val cycleId: CycleId,
        val cycleStatus: CycleStatus,
        val dateInfo: String,
        val action: LeagueOverviewAction?
)
