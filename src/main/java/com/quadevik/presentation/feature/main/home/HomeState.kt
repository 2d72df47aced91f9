/*
 * Holds one immutable snapshot of the home screen's state, which HomeFragment passes whole to
 * homeView.bind.
 */
package com.quadevik.presentation.feature.main.home

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch

/**
 * Every field has a default, so HomeState() stands for an empty, idle screen. Only the overridden
 * lists are visible through HomeData. scheduledMatches, outboxMatches and the two flags can be
 * read only from HomeState itself.
 */
data class HomeState(
    val isUpdating: Boolean = false,
    val scheduledMatches: List<ScheduledMatch> = emptyList(),
    val outboxMatches: List<OpenMatch> = emptyList(),
    override val agendaMatches: List<IMatch> = emptyList(),
    override val matchInvites: List<IMatch> = emptyList(),
    override val openClubMatchInvites: List<IMatch> = emptyList(),
    override val openCityMatchInvites: List<IMatch> = emptyList(),
    override val leagues: List<League> = emptyList(),
    val isRefreshing: Boolean = false,
) : HomeData
