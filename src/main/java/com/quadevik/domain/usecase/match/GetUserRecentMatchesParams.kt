/*
 * Paging input for one user's recent matches: whose, page index and count.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.user.UserId

data class GetUserRecentMatchesParams(
    val userId: UserId,
    val pageIndex: Int,
    val count: Int,
)
