/*
 * Builds six identical LeaguePreview entries, as a new list on every read of placeholderLeagues.
 */
package com.quadevik.presentation.feature.leagues.find

import com.quadevik.presentation.feature.leagues.adapter.LeagueItem

val placeholderLeagues: List<LeagueItem> get() = createPlaceholders()

private fun createPlaceholders(): List<LeagueItem> =
    MutableList(6) { LeagueItem.LeaguePreview }
