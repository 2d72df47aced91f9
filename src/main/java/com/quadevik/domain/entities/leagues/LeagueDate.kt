/*
 * Groups a league's optional start and end with mandatory creation and update timestamps.
 */
package com.quadevik.domain.entities.leagues

import com.quadevik.domain.datatypes.DateTime

data class LeagueDate(
    val startDate: DateTime?,
    val endDate: DateTime?,
    val createdAt: DateTime,
    val updatedAt: DateTime
)
