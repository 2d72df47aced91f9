/*
 * Bundles a league with its sport, competition type and format, display text for cost, city, club
 * and rounds, and its round layout; the LeagueInfo and LeagueInfoFull items carry it.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType

/**
 * Holds no logic, so each field is only as current as its builder made it; cities and clubs may be
 * null.
 */
data class LeagueOverview(
        val league: League,
        val sportType: SportType,
        val competitionType: CompetitionType,
        val competitionFormat: LeagueType,
        val cost: String,
        val cityName: String,
        val clubName: String,
        val roundsLabel: String,
        val rounds: LeagueRounds,
        val cities: List<City>?,
        val clubs: List<Club>?
)
