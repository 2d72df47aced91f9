/*
 * Pairs the waiting-list info text with the LeagueOverviewAction shown alongside it.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

data class WaitingListInfo(
    val infoText: String,
    val overviewAction: LeagueOverviewAction
)
