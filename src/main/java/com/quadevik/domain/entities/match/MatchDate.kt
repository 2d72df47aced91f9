/*
 * Groups a match's day, its start and end times, and its record timestamps.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.datatypes.DateTime

data class MatchDate(
    val date: DateTime,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val createdAt: DateTime,
    val updatedAt: DateTime,
)
