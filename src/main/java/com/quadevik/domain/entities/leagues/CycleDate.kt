/*
 * Groups a cycle's start, end, creation and update timestamps together.
 */
package com.quadevik.domain.entities.leagues

import com.quadevik.domain.datatypes.DateTime

data class CycleDate(
    val startDate: DateTime,
    val endDate: DateTime,
    val createdAt: DateTime,
    val updatedAt: DateTime
)
