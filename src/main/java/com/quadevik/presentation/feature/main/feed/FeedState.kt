/*
 * Immutable feed screen state. By default the MY_CLUB filter is selected, no matches are loaded
 * and refreshing is on.
 */
package com.quadevik.presentation.feature.main.feed

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.entities.match.ClosedMatch

data class FeedState(
    override val feedFilter: FeedFilter = FeedFilter.MY_CLUB,
    override val matches: List<ClosedMatch>? = null,
    override val isRefreshing: Boolean = true
) : FeedStateSource
