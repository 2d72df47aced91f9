/*
 * Models list rows as a sealed hierarchy in which each subclass fixes one ItemType tag, so code
 * can branch on either the Kotlin subtype or the enum. Profile rows hold a nullable user and
 * optional counts, and connection rows hold a non-null user. Seven match rows each wrap a
 * ClosedMatch and differ only in tag and toString label.
 */
package com.quadevik.presentation.core.adapters

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.user.IUser

/**
 * The tag is a constructor val, so it is set once per subclass and cannot change afterwards.
 */
sealed class ListItem(val type: ItemType){
    data class LabelItem(val value: String): ListItem(ItemType.LABEL) {
        /**
         * Drops the Item suffix of the default data-class form, e.g. LabelItem("Hi") prints
         * Label(value=Hi).
         */
        override fun toString() =  "Label(value=$value)"
    }

    /**
     * The user and the count may both be null, so readers must handle a missing value.
     */
    data class ProfileItem(val user: IUser?, val connectionsCount: Int?) : ListItem(ItemType.PROFILE){
        override fun toString() =  "Profile(user=$user, connectionsCount=$connectionsCount)"
    }
    data class ProfileFullItem(val user: IUser?, val connectionsCount: Int?, val mutualConnectionsCount: Int?) : ListItem(ItemType.PROFILE_FULL){
        override fun toString() =  "ProfileFull(user=$user, connectionsCount=$connectionsCount, mutualConnectionsCount=$mutualConnectionsCount)"
    }
    data class ConnectionInboxItem(val user: IUser) : ListItem(ItemType.CONNECTIONS_INBOX) {
        override fun toString() =  "ConnectionInbox(user=$user)"
    }
    data class ConnectionOutboxItem(val user: IUser) : ListItem(ItemType.CONNECTIONS_OUTBOX){
        override fun toString() =  "ConnectionOutbox(user=$user)"
    }
    /**
     * A single shared instance with no payload, and it keeps the default object toString.
     */
    object EmptyMatchResultsItem : ListItem(ItemType.EMPTY_MATCH_RESULTS)
    data class MatchResultItem(val match: ClosedMatch) : ListItem(ItemType.MATCH_RESULT){
        override fun toString() = "MatchResult(match=$match)"
    }
    /**
     * Data-class equality also compares the class, so MatchResultItem(m) is not equal to
     * MatchResultTeamsItem(m) even for the same match.
     */
    data class MatchResultTeamsItem(val match: ClosedMatch) : ListItem(ItemType.MATCH_RESULT_TEAM){
        override fun toString() = "MatchResultTeams(match=$match)"
    }
    data class FriendlyMatchesItem(val match: ClosedMatch) : ListItem(ItemType.FRIENDLY_MATCHES){
        /**
         * The printed label differs from the class name, e.g. FriendlyMatchesItem prints
         * MatchResultFriendly(match=...).
         */
        override fun toString() = "MatchResultFriendly(match=$match)"
    }
    data class WonMatchesItem(val match: ClosedMatch) : ListItem(ItemType.WON_MATCHES){
        override fun toString() = "MatchResultWon(match=$match)"
    }
    data class LostMatchesItem(val match: ClosedMatch) : ListItem(ItemType.LOST_MATCHES){
        override fun toString() = "MatchResultLost(match=$match)"
    }
    data class ForfeitMatchesItem(val match: ClosedMatch) : ListItem(ItemType.FORFEIT_MATCHES){
        override fun toString() = "MatchResultForfeit(match=$match)"
    }
    data class GlobalMatchesItem(val match: ClosedMatch) : ListItem(ItemType.GLOBAL_MATCHES){
        override fun toString() = "MatchResultGlobal(match=$match)"
    }

}
