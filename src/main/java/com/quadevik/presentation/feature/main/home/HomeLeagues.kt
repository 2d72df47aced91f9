package com.quadevik.presentation.feature.main.home

import com.quadevik.domain.entities.leagues.League

/**
 * Exposes the leagues that the home screen lists.
 */
interface HomeLeagues {
    val leagues : List<League>
}
