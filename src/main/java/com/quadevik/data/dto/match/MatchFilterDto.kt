/*
 * Builds the match-filter request body for Gson from a PlayersFilter, optionally adding a date and
 * time window. Each filter part that is null leaves its field null.
 */
package com.quadevik.data.dto.match

import com.google.gson.annotations.SerializedName
import com.quadevik.domain.entities.PlayersFilter

/**
 * The no-argument primary constructor leaves every field null, and both secondary constructors
 * call it before filling fields.
 */
class MatchFilterDto() {
    @SerializedName("filter_city_id")
    var filterCityId: Int? = null

    @SerializedName("filter_club_id")
    var filterClubId: Int? = null

    @SerializedName("filter_rating_min")
    var filterRatingMin: Int? = null

    @SerializedName("filter_rating_max")
    var filterRatingMax: Int? = null

    @SerializedName("filter_gender")
    var filterGender: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("time_start")
    var timeStart: String? = null

    @SerializedName("time_end")
    var timeEnd: String? = null

    constructor(
        date: String?,
        timeStart: String?,
        timeEnd: String?,
        playersFilter: PlayersFilter
    ) : this() {
        this.date = date
        this.timeStart = timeStart
        this.timeEnd = timeEnd
        // Only the city and club id values are copied, so a missing city, club or id leaves that
        // field null.
        this.filterCityId = playersFilter.city?.id?.value
        this.filterClubId = playersFilter.club?.id?.value
        // Rating bounds pass through toInt, so they are always written as integers.
        this.filterRatingMin = playersFilter.minRanking?.value?.toInt()
        this.filterRatingMax = playersFilter.maxRanking?.value?.toInt()
        this.filterGender = playersFilter.gender?.value()
    }

    /**
     * Same filter mapping as above, but date, timeStart and timeEnd stay null.
     */
    constructor(playersFilter: PlayersFilter) : this() {
        this.filterCityId = playersFilter.city?.id?.value
        this.filterClubId = playersFilter.club?.id?.value
        this.filterRatingMin = playersFilter.minRanking?.value?.toInt()
        this.filterRatingMax = playersFilter.maxRanking?.value?.toInt()
        this.filterGender = playersFilter.gender?.value()
    }
}
