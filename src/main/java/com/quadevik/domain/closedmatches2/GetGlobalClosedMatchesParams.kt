/*
 * Page index and count, which GetGlobalClosedMatchesUseCase forwards unchanged to the repository's
 * getClosedMatches.
 */
package com.quadevik.domain.closedmatches2

data class GetGlobalClosedMatchesParams(
    val pageIndex: Int,
    val count: Int
)
