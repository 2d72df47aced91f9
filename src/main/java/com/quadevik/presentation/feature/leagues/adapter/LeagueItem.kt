/*
 * Models each row of the leagues list as a sealed variant, and each variant fixes the
 * LeagueItemType used to choose its layout.
 */
package com.quadevik.presentation.feature.leagues.adapter

import com.quadevik.domain.entities.leagues.League

sealed class LeagueItem(val type: LeagueItemType) {

    data class Label(val value: String) : LeagueItem(LeagueItemType.LABEL)
    object LeaguePreview : LeagueItem(LeagueItemType.LEAGUE_PREVIEW)
    data class LeagueView(val league: League) : LeagueItem(LeagueItemType.LEAGUE)
}
