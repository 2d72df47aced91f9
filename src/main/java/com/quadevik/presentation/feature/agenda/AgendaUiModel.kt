/*
 * State drawn by AgendaMatchesView.render: the refresh spinner flag and the list items.
 */
package com.quadevik.presentation.feature.agenda

import com.quadevik.presentation.feature.agenda.adapter.AgendaItem

interface AgendaUiModel {
    val isRefreshing: Boolean
    val agendaItems: List<AgendaItem>
}
