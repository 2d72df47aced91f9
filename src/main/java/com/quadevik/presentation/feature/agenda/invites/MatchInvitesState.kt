/*
 * Invites screen state: invite, city and club match lists, plus the agendaItems and isRefreshing
 * the matches view renders, all defaulting to empty or false.
 */
package com.quadevik.presentation.feature.agenda.invites

import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.presentation.feature.agenda.adapter.AgendaItem

data class MatchInvitesState(
    val matchInvites: List<OpenMatch> = emptyList(),
    val openCityMatches: List<OpenMatch> = emptyList(),
    val openClubMatches: List<OpenMatch> = emptyList(),
    override val agendaItems: List<AgendaItem> = emptyList(),
    override val isRefreshing: Boolean = false
) : MatchInvitesViewState
