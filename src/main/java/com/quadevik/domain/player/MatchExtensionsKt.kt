/*
 * Extension properties and functions that sort a match by its concrete kind (open, scheduled or
 * closed) and derive its league, players, owner and anonymity from that kind. Match-level helpers
 * dispatch with `when` on the subtype and fall back to null, an empty list or, for anonymity, true
 * for any other kind. activePlayers takes the participants' players for scheduled and closed
 * matches and the accepted list for open ones, and isCurrentUserActiveParticipant builds on it.
 * Participant helpers flatten single, double and team participants into players and skip empty
 * slots.
 */
package com.quadevik.domain.player

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.match.MatchLeague
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

/**
 * Only scheduled and closed matches carry a league, so isLeagueGame is false for open matches and
 * any other kind.
 */
fun IMatch.league(): MatchLeague? = when (this) {
    is ScheduledMatch -> league
    is ClosedMatch -> league
    else -> null
}

val IMatch.isLeagueGame: Boolean
    get() = league() != null

val IMatch.isSingle: Boolean
    get() = meta().type == MatchType.SINGLE

val IMatch.isDouble: Boolean
    get() = meta().type == MatchType.DOUBLE

val IMatch.invitedPlayers: List<IPlayer>
    get() = when (this) {
        is OpenMatch -> invited
        else -> emptyList()
    }

val IMatch.rejectedPlayers: List<IPlayer>
    get() = when (this) {
        is OpenMatch -> rejected
        else -> emptyList()
    }

/**
 * For an open match only accepted players count here, because activePlayers ignores invited and
 * rejected ones.
 */
fun IMatch.isCurrentUserActiveParticipant(): Boolean {
    return this.activePlayers.any { it.isCurrentUser() }
}

/**
 * Lists participant1's players before participant2's, and empty slots are dropped, so a double
 * match with one empty slot gives three players.
 */
val IMatch.activePlayers: List<IPlayer>
    get() = when (this) {
        is ScheduledMatch -> {
            this.participant1.players + this.participant2.players
        }

        is ClosedMatch -> {
            this.participant1.players + this.participant2.players
        }

        is OpenMatch -> {
            this.accepted
        }

        else -> emptyList()
    }

/**
 * With no accepted players this is true, while owner below gives null for the same match.
 */
val OpenMatch.isCurrentUserOwner: Boolean
    get() = accepted.isEmpty() || accepted[0].isCurrentUser()

/**
 * The first accepted player is taken as owner and cast to IUser, which throws ClassCastException
 * if that player is not an IUser.
 */
val OpenMatch.owner: IUser?
    get() = if (accepted.isNotEmpty()) accepted[0] as IUser else null

val OpenMatch.isAllowedToCancel: Boolean
    get() = isCurrentUserOwner

val ScheduledMatch.isTeamsMatch: Boolean
    get() = participant1 is Team && participant2 is Team

val ClosedMatch.isTeamsMatch: Boolean
    get() = participant1 is Team && participant2 is Team

/**
 * A double participant matches only when both slots are filled, so a half-filled pair is false
 * even if its one player has the id.
 */
fun IParticipant.isParticipating(userId: UserId): Boolean {
    return when (this) {
        is SingleParticipant -> this.player?.id() == userId
        is DoubleParticipant -> {
            (this.player1 != null && this.player2 != null) &&
                    (this.player1.id() == userId || this.player2.id() == userId)
        }

        is Team -> this.player1.id() == userId || this.player2.id() == userId
        else -> false
    }
}

/**
 * Team always gives two players, while a double participant with only player1 set gives a
 * one-element list.
 */
val IParticipant.players: List<IPlayer>
    get() = when (this) {
        is SingleParticipant -> if (player != null) listOf(player) else emptyList()
        is DoubleParticipant -> buildList {
            if (player1 != null) add(player1)
            if (player2 != null) add(player2)
        }

        is Team -> listOf(player1, player2)
        else -> emptyList()
    }

/**
 * An empty slot counts as anonymous, so a single participant without a player gives true, and any
 * other participant type also gives true.
 */
val IParticipant.hasAnonymousPlayers: Boolean
    get() {
        when (this) {
            is SingleParticipant -> return this.player?.isAnonymous ?: true
            is DoubleParticipant -> return this.player1?.isAnonymous ?: true || this.player2?.isAnonymous ?: true
            is Team -> return this.player1.isAnonymous || this.player2.isAnonymous
        }
        return true
    }

val ScheduledMatch.hasAnonymousPlayers: Boolean
    get() = participant1.hasAnonymousPlayers || participant2.hasAnonymousPlayers

val ClosedMatch.hasAnonymousPlayers: Boolean
    get() = participant1.hasAnonymousPlayers || participant2.hasAnonymousPlayers

val ClosedMatch.isScoreEditable: Boolean
    get() = scoresEditable

/**
 * After each smart cast the subtype's own extension is chosen, and unknown match kinds count as
 * having anonymous players.
 */
val IMatch.hasAnonymousPlayers: Boolean
    get() = when (this) {
        is OpenMatch -> hasAnonymousPlayers
        is ScheduledMatch -> hasAnonymousPlayers
        is ClosedMatch -> hasAnonymousPlayers
        else -> true
    }

/**
 * Only accepted players are checked, so an open match with nobody accepted gives false.
 */
val OpenMatch.hasAnonymousPlayers: Boolean
    get() = accepted.any { it.isAnonymous }

/**
 * Without this name, the function and the isDouble property getter would both compile to the JVM
 * method isDouble and clash.
 */
@JvmName("isDoubleFun")
fun IMatch.isDouble() = isDouble

fun IMatch.activePlayers() = activePlayers
