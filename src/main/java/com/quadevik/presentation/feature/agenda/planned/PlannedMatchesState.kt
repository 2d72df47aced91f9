/*
 * Immutable state for the planned matches screen: scheduled and outbox match lists, plus the
 * agenda rows and refresh flag it exposes through PlannedMatchesView.
 */
package com.quadevik.presentation.feature.agenda.planned

import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.presentation.feature.agenda.adapter.AgendaItem

data class PlannedMatchesState(
    val scheduledMatches: List<ScheduledMatch> = emptyList(),
    val outboxMatches: List<OpenMatch> = emptyList(),
    override val agendaItems: List<AgendaItem> = emptyList(),
    override val isRefreshing: Boolean = false
) : PlannedMatchesView
