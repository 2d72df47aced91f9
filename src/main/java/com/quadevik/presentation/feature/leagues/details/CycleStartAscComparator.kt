/*
 * Compares the start dateTimeMs of both values and returns 0 when they are equal. Each T is cast
 * to Cycle, so other element types throw.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.Cycle
import java.util.Comparator

// Orders cycles by start date, earliest first.
class CycleStartAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as Cycle).date.startDate.dateTimeMs,
            (o2 as Cycle).date.startDate.dateTimeMs
        )
}
