/*
 * Groups a match's sport, status, type, invitee type and optional city and club lists, and both
 * OpenMatch and ScheduledMatch carry one.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType

data class MatchMeta(
    val sport: SportType,
    val status: MatchStatus,
    val type: MatchType,
    val inviteeType: MatchInviteeType,
    val cities: List<City>?,
    val clubs: List<Club>?)
