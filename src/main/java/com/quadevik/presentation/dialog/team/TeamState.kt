/*
 * Team dialog state, which by default is not loading and has no team.
 */
package com.quadevik.presentation.dialog.team

import com.quadevik.domain.entities.players.Team

data class TeamState(
    override val isLoading: Boolean = false,
    override val team: Team? = null
) : TeamUiState
