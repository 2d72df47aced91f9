/*
 * Inputs the feed screen sends to its handler: paged loads of closed matches for each scope,
 * forced reloads, filter changes, refresh, and taps on matches and players.
 */
package com.quadevik.presentation.feature.main.feed

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

sealed class FeedEvent {

    /**
     * Unlike the other cases, this is not a data class, so two instances with equal fields compare
     * unequal and get no generated toString.
     */
    class FetchMyClosedMatches(val userId: UserId, val pageIndex: Int): FeedEvent()
    data class FetchClosedMatches(val userId: UserId, val pageIndex: Int): FeedEvent()
    data class FetchClubClosedMatches(val pageIndex: Int): FeedEvent()
    data class FetchCityClosedMatches(val pageIndex: Int): FeedEvent()
    data class FetchGlobalClosedMatches(val pageIndex: Int): FeedEvent()
    data class ForceUpdateClosedMatches(val userId: UserId, val pageIndex: Int): FeedEvent()
    data class ForceUpdateFeed(val userId: UserId, val pageIndex: Int): FeedEvent()
    data class OnFeedFilterChanged(val userId:UserId, val feedFilter: FeedFilter): FeedEvent()
    data class RefreshFeed(val userId:UserId): FeedEvent()
    data class OnMatchClick(val match: IMatch): FeedEvent()
    data class OnMatchChatClick(val match: IMatch): FeedEvent()
    data class OnMatchEditClick(val match: IMatch): FeedEvent()
    data class OnPlayerClick(val user: IUser): FeedEvent()
}
