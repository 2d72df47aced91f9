/*
 * Holds one league as a value: its identity, schedule, sport, the current user's membership flags,
 * location, pricing, cycles and participants. Optional fields default to null, false, UNKNOWN,
 * NONE or an empty list, so callers can leave them out.
 */
package com.quadevik.domain.entities.leagues

import com.quadevik.domain.datatypes.DateTime
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType

/**
 * As a data class, equality and copy() cover every constructor field. Only userBoxId, price and
 * user_matches_per_round are var and can be changed in place.
 */
data class League(
    val id: LeagueId,
    val name: String,
    val coverUrl: String?,
    val date: LeagueDate,
    val sportType: SportType,
    val leagueType: LeagueType = LeagueType.UNKNOWN,
    val competitionType: CompetitionType,
    val gender: Gender = Gender.NONE,
    val isActive: Boolean,
    val isPublic: Boolean,
    val isJoinedWaitingList: Boolean = false,
    val isJoined: Boolean = false,
    val isWithdrawn: Boolean = false,
    var userBoxId: Int? = null,
    var price: LeaguePrice?,
    val city: City? = null,
    val club: Club? = null,
    val cities: List<City>? = null,
    val clubs: List<Club>? = null,
    val cycles: List<Cycle> = listOf(),
    val joinedParticipants: List<IParticipant>? = null,
    val leagueAudiences : List<LeagueAudiences>? = listOf(),
    val currentCycleStartDate: DateTime? = null,
    val currentCycleEndDate: DateTime? = null,
    val nextCycleStartDate: DateTime? = null,
    var user_matches_per_round: Int? = null
)
