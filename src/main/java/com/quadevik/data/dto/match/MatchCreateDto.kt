/*
 * Gson request model describing a new match: type, sport, player count, date with start and end
 * times, invited users as IdDto entries, and optional filters on city, club, rating range and
 * gender.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName
import com.quadevik.scala.data.entities.dto.IdDto

/**
 * All properties are var, so an instance can be filled in after construction; the JSON key players
 * holds playersCount.
 */
data class MatchCreateDto (
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("sport_id")
    var sportId: Int = 0,
    @SerializedName("players")
    var playersCount: Int = 0,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("time_start")
    var timeStart: String? = null,
    @SerializedName("time_end")
    var timeEnd: String? = null,
    @SerializedName("invited")
    var invitedUsersIdList: List<IdDto>? = null,
    @SerializedName("filter_city_id")
    var filterCityId: Int? = null,
    @SerializedName("filter_club_id")
    var filterClubId: Int? = null,
    @SerializedName("filter_rating_min")
    var filterRatingMin: Int? = null,
    @SerializedName("filter_rating_max")
    var filterRatingMax: Int? = null,
    @SerializedName("filter_gender")
    var filterGender: String? = null
)
