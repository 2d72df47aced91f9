/*
 * Swaps the operands of compareValues, so the larger dateTimeMs sorts first. Each T is cast to
 * Cycle, so other element types throw.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.Cycle
import java.util.Comparator

// Orders cycles by start date, latest first.
class CycleStartDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o2 as Cycle).date.startDate.dateTimeMs,
            (o1 as Cycle).date.startDate.dateTimeMs
        )
}
