package com.quadevik.presentation.dialog.team

import com.quadevik.domain.entities.players.Team

/**
 * Read-only state for the dialog: a loading flag and an optional team.
 */
interface TeamUiState {
    val isLoading:Boolean
    val team: Team?
}
