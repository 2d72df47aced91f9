/*
 * Wraps the PlayersFilter that GetSuggestedConnectionsByFilterUseCase passes to
 * PlayerUsers.filterUsers.
 */
package com.quadevik.domain.suggestedconnections.usecase

import com.quadevik.domain.entities.PlayersFilter

data class GetSuggestedConnectionsByFilterParams(val filter: PlayersFilter)
