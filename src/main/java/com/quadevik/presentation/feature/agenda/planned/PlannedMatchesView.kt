/*
 * Marker interface extending AgendaUiModel with no members of its own.
 */
package com.quadevik.presentation.feature.agenda.planned

import com.quadevik.presentation.feature.agenda.AgendaUiModel

interface PlannedMatchesView : AgendaUiModel {
}
