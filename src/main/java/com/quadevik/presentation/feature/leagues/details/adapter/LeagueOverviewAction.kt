/*
 * Pairs a LeagueAction with the text shown for it, which is optional.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

data class LeagueOverviewAction(val actionText: String = "", val action: LeagueAction)
