/*
 * Marks the invites screen's state as an AgendaUiModel, which AgendaMatchesView can render.
 */
package com.quadevik.presentation.feature.agenda.invites

import com.quadevik.presentation.feature.agenda.AgendaUiModel

interface MatchInvitesViewState : AgendaUiModel
