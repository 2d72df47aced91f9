/*
 * Read-only feed state: the refresh flag, a nullable list of closed matches and the selected
 * filter.
 */
package com.quadevik.presentation.feature.main.feed

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.entities.match.ClosedMatch

interface FeedStateSource {
    val isRefreshing: Boolean
    val matches: List<ClosedMatch>?
    val feedFilter: FeedFilter
}
