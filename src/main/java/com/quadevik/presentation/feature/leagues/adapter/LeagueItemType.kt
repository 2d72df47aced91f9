/*
 * Lists the row kinds; LeaguesAdapter uses each constant's ordinal as the RecyclerView view type.
 */
package com.quadevik.presentation.feature.leagues.adapter

enum class LeagueItemType {
    LABEL,
    LEAGUE_PREVIEW,
    LEAGUE
}
