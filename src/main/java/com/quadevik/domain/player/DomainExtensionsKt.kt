/*
 * Derives flags, lookups and formatted values from domain users, cycles, leagues, sport profiles,
 * pivots and tokens, all as Kotlin extensions. Cycle status checks are defined on CycleStatus and
 * reused by Cycle. League lookups scan the cycle list either by status or by position from the
 * end. Many properties also get a function twin, and an explicit JvmName keeps each twin's JVM
 * method name distinct from the property getter that shares its signature.
 */
package com.quadevik.domain.player

import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.PlayerPivot
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus

val IUser.isAnonymous: Boolean get() = relationStatus() == UserRelationStatus.ANONYMOUS

val IUser.isCurrentUser: Boolean get() = relationStatus() == UserRelationStatus.CURRENT

val IUser.isConnected: Boolean get() = relationStatus() == UserRelationStatus.CONNECTED

val CycleStatus.isOngoing: Boolean get() = CycleStatus.ONGOING == this

val CycleStatus.isNotClosed: Boolean get() = CycleStatus.CLOSED != this

val CycleStatus.isClosed: Boolean get() = CycleStatus.CLOSED == this

val CycleStatus.isPlanned: Boolean get() = CycleStatus.PLANNED == this

/**
 * Started means ongoing or already closed, so a planned cycle is not started.
 */
val CycleStatus.isStarted: Boolean get() = CycleStatus.ONGOING == this || CycleStatus.CLOSED == this

val Cycle.isClosed: Boolean get() = status.isClosed

val Cycle.isPlanned: Boolean get() = status.isPlanned

val Cycle.isOngoing: Boolean get() = status.isOngoing

val Cycle.isStarted: Boolean get() = status.isStarted

// Planned cycles with joined participants return those participants instead of the box teams
val Cycle.allTeams: List<Team>
    get() {
        // The order of the when branches matters. A LADDER cycle takes only the latest box's
        // teams, even when it is planned with joined participants, and with no latest box the
        // result is empty. The early return bypasses the apply list, and the safe cast gives an
        // empty list when joinedParticipants is not a List.
        return mutableListOf<Team>().apply {
            when {
                competitionType == CompetitionType.LADDER -> latestBox?.let { addAll(it.teams) }

                isPlanned && joinedParticipants != null -> {
                    return joinedParticipants as? List<Team> ?: emptyList()
                }

                else -> boxes.forEach {
                    addAll(it.teams)
                }
            }
        }
    }

/**
 * Uses the same branch order as allTeams, but collects players from the latest box for ladders, or
 * from every box otherwise.
 */
val Cycle.allPlayers: List<IPlayer>
    get() {
        return mutableListOf<IPlayer>().apply {
            when {
                competitionType == CompetitionType.LADDER -> latestBox?.let { addAll(it.players) }

                isPlanned && joinedParticipants != null -> {
                    return joinedParticipants as? List<IPlayer> ?: emptyList()
                }

                else -> boxes.forEach {
                    addAll(it.players)
                }
            }
        }
    }

// Counts from the end of the cycle list: 1 is the last cycle
fun League.getLeagueCycle(seek: Int): Cycle? =
    cycles?.let { if (it.size > seek - 1) it[it.size - seek] else null }

/**
 * With cycles [A, B, C], seek 1 gives index 3 - 1 = 2, which is C. The size guard returns null for
 * an empty list, and a null cycle list also gives null.
 */
val League.getLeagueCycle1: Cycle? get() = getLeagueCycle(1)

/**
 * Returns the first ongoing cycle in list order, or null if there is none.
 */
val League.getOngoingCycle: Cycle?
    get() = cycles.find { it.status.isOngoing }

/**
 * Returns the first cycle that is neither closed nor ongoing, such as a planned one.
 */
val League.getFutureCycle: Cycle?
    get() = cycles.find { it.status.isNotClosed && it.status.isOngoing.not() }

/**
 * Ranking wraps the rating of the first tennis entry, and the rating passed in is null when the
 * profile has no tennis sport.
 */
val SportProfile.tennisRanking: Ranking
    get() = Ranking(sports.firstOrNull { it.type == SportType.TENNIS }?.rating)

val SportProfile.padelRating: Ranking
    get() = Ranking(sports.firstOrNull { it.type == SportType.PADEL }?.rating)

val SportProfile.isPlayPadel: Boolean
    get() = sports.firstOrNull { it.type == SportType.PADEL } != null

val SportProfile.isPlayTennis: Boolean
    get() = sports.firstOrNull { it.type == SportType.TENNIS } != null

/**
 * A filled profile needs a non-empty email, first name and last name, plus at least one of tennis
 * or padel. Both sport checks are evaluated, because the infix or does not short-circuit.
 */
val IUser.isProfileFilled: Boolean
    get() = profile().run { email.isNullOrEmpty().not() && firstName.isNotEmpty() && lastName.isNotEmpty() }.and(sportProfile().run { isPlayTennis or isPlayPadel })

/**
 * Any non-null price marks the league as paid.
 */
val League.isPaid: Boolean get() = price != null

/**
 * Wins minus losses, so 5 won and 7 lost gives -2.
 */
val PlayerPivot.superiorityScore: Int get() = won.minus(lost)

/**
 * Formats the access token as an Authorization header value: token abc becomes "Bearer abc".
 */
val Token.bearerToken: String get() = "Bearer $accessToken"

@JvmName("isAnonymousFun")
fun IUser.isAnonymous() = isAnonymous

@JvmName("isCurrentUserFun")
fun IUser.isCurrentUser() = isCurrentUser

@JvmName("isPlannedFun")
fun Cycle.isPlanned() = isPlanned

@JvmName("getAllTeamsFun")
fun Cycle.getAllTeams() = allTeams

@JvmName("getAllPlayersFun")
fun Cycle.getAllPlayers() = allPlayers

@JvmName("getOngoingCycleFun")
fun League.getOngoingCycle() = getOngoingCycle

val League.ongoingCycle: Cycle? get() = getOngoingCycle

val League.futureCycle: Cycle? get() = getFutureCycle

/**
 * Returns the last cycle in the list, the same as getLeagueCycle(1).
 */
fun League.getPreviousCycle(): Cycle? = getLeagueCycle1

fun SportProfile.tennisRanking() = tennisRanking

fun SportProfile.padelRating() = padelRating

@JvmName("isPlayPadelFun")
fun SportProfile.isPlayPadel() = isPlayPadel

@JvmName("isPlayTennisFun")
fun SportProfile.isPlayTennis() = isPlayTennis

@JvmName("isPaidFun")
fun League.isPaid() = isPaid

fun PlayerPivot.superiorityScore() = superiorityScore

fun Token.toBearerHeader() = bearerToken
