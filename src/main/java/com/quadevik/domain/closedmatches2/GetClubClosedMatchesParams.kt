/*
 * Data holder pairing a page index with an item count; neither value is range-checked here.
 */
package com.quadevik.domain.closedmatches2

data class GetClubClosedMatchesParams(
    val pageIndex: Int,
    val count: Int
)
