/*
 * Immutable step-three filter state: edit and loading flags, an optional draft, and the filter,
 * clubs and cities that FilterState requires.
 */
package com.quadevik.presentation.feature.match.create.steps.third.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

/**
 * Every property has a default, so the no-argument constructor gives a non-editing, non-loading
 * state with no draft.
 */
data class CreateMatchStep3FilterState(
        val isEditMode: Boolean = false,
        val matchDraft: MatchDraft? = null,
        val isLoading: Boolean = false,
        override val filter: PlayersFilter = PlayersFilter(),
        override val clubs: List<ClubShort> = emptyList(),
        override val cities: List<CityShort> = emptyList()
) : FilterState
