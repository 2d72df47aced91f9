/*
 * Converts match DTOs into domain match objects, and match dates and drafts back into DTOs.
 * toMatch picks the open, closed or scheduled builder by status. Those builders share the extract
 * helpers for meta, dates, filter, league and participants. Participants come from the accepted
 * player list: doubles use team definitions or tied positions, and each named player gets its
 * entry from the DTO's result list. Closed doubles are then regrouped by each player's winner
 * flag, and the reverse path formats dates and builds a creation DTO from a draft plus the current
 * user.
 */
package app.leagues.convert

import com.quadevik.data.dto.match.MatchCreateDto
import com.quadevik.data.dto.match.MatchDateDto
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.data.dto.match.MatchPlayerResultDto
import com.quadevik.data.dto.players.PlayerDto
import com.quadevik.domain.datatypes.DateTime
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.match.MatchDate
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.match.MatchLeague
import com.quadevik.domain.entities.match.MatchMeta
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.scala.data.entities.dto.IdDto

/**
 * Client match DTO to domain model converter (mapper).
 */
fun MatchDto.toMatch(currentUserId: UserId): IMatch {
    // Every status MatchStatus.from yields has a branch here, so the when needs no else; the
    // current user ID passes through so players can be marked as the current user.
    return when (MatchStatus.from(this.status)) {
        MatchStatus.OPEN       -> this.toOpenMatch(currentUserId)
        MatchStatus.CLOSED     -> this.toClosedMatch(currentUserId)
        MatchStatus.SCHEDULED  -> this.toScheduledMatch(currentUserId)
    }
}

fun MatchDto.toOpenMatch(currentUserId: UserId): OpenMatch {
    // all participants, accepted and anonymous
    val players = mutableListOf<IPlayer>()
    // Named accepted players come first and anonymous names are appended after them, so a null
    // accepted list still leaves any anonymous players in the list.
    players.addAll(this.accepted?.map { PlayerMapper.toPlayer(it, currentUserId) } ?: emptyList())
    this.acceptedAnonymously?.let { names -> players.addAll(names.map { PlayerMapper.anonymousPlayer(it) }) }

    return OpenMatch(
        id = MatchId(this.id),
        meta = this.extractMeta(),
        date = this.extractDateTime(),
        filter = this.extractFilter(),
        accepted = players,
        invited = this.invited.map { PlayerMapper.toPlayer(it, currentUserId) },
        rejected = this.rejected.map { PlayerMapper.toPlayer(it, currentUserId) }
    )
}

/**
 * Unlike a closed match, a scheduled match gets no result type and no friendly or forfeit flags,
 * only the tie flag and editability.
 */
fun MatchDto.toScheduledMatch(currentUserId: UserId): ScheduledMatch {
    return ScheduledMatch(
        id = MatchId(this.id),
        meta = this.extractMeta(),
        date = this.extractDateTime(),
        filter = this.extractFilter(),
        league = this.extractLeague(),
        isMatchTied = this.match_tied,
        participant1 = this.extractParticipant1(currentUserId),
        participant2 = this.extractParticipant2(currentUserId),
        scoresEditable = this.scoresEditable
    )
}

/**
 * Builds the closed match first and returns it unchanged unless both participants are doubles and
 * results exist; only then are the sides rebuilt by outcome.
 */
fun MatchDto.toClosedMatch(currentUserId: UserId): ClosedMatch {
    // initial close match
    var closedMatched = ClosedMatch(
        id = MatchId(this.id),
        meta = this.extractMeta(),
        date = this.extractDateTime(),
        filter = this.extractFilter(),
        league = this.extractLeague(),
        participant1 = this.extractParticipant1(currentUserId),
        participant2 = this.extractParticipant2(currentUserId),
        resultType = extractResultType(currentUserId),
        isMatchTied = this.match_tied,
        isFriendly = this.friendly,
        scoresEditable = this.scoresEditable,
        forfeited = this.match_forfeit
    )

    val participant1 = closedMatched.participant1
    val participant2 = closedMatched.participant2

    // Singles keep their original participants, since there is no pair to regroup.
    if (participant1 !is DoubleParticipant) return closedMatched
    if (participant2 !is DoubleParticipant) return closedMatched

    // check if MatchDto contains results
    if (this.results.isNullOrEmpty()) return closedMatched

    // regroup the doubles players into a winners team and a losers team
    val winners = mutableListOf<IPlayer>()
    val losers = mutableListOf<IPlayer>()

    (participant1.player1 as? Player)?.let {
        if (it.result?.winner == true) winners.add(it) else losers.add(it)
    }
    (participant1.player2 as? Player)?.let {
        if (it.result?.winner == true) winners.add(it) else losers.add(it)
    }
    (participant2.player1 as? Player)?.let {
        if (it.result?.winner == true) winners.add(it) else losers.add(it)
    }
    (participant2.player2 as? Player)?.let {
        if (it.result?.winner == true) winners.add(it) else losers.add(it)
    }

    // With three winners, only the first two found are kept. With one winner, the second slot is
    // null because pickPlayer returns null past the end of the list.
    val newParticipant1 = DoubleParticipant(winners.pickPlayer(0), winners.pickPlayer(1))
    val newParticipant2 = DoubleParticipant(losers.pickPlayer(0), losers.pickPlayer(1))

    // The copy swaps in winners as participant1 and losers as participant2, whatever side they
    // were listed on in the DTO.
    closedMatched = closedMatched.copy(participant1 = newParticipant1, participant2 = newParticipant2)

    return closedMatched
}

////////////////////////////////////////////////////////////////////////////////////////////
// Helpers
////////////////////////////////////////////////////////////////////////////////////////////

private fun MatchDto.extractResultType(id: UserId): ClosedMatchResultType {
    // Friendly match?
    if (this.friendly) return ClosedMatchResultType.FRIENDLY

    // Or draw?
    if (this.match_tied) return ClosedMatchResultType.TIE

    // Or win or loose match
    if (this.results.isNullOrEmpty()) return ClosedMatchResultType.UNKNOWN

    // The checks run in order: friendly first, then tie, then missing results. So a friendly tied
    // match reports FRIENDLY, and TIE is never overridden.
    var userFound = false
    val winIds = HashSet<Int>()
    for (result in results) {
        if (result.winner) winIds.add(result.userId)
        if (result.userId == id.value) userFound = true
    }

    // A user absent from the results is a spectator of the outcome: OTHER, or FORFEIT_GLOBAL when
    // the match was forfeited.
    if (!userFound) return if (this.match_forfeit) ClosedMatchResultType.FORFEIT_GLOBAL else ClosedMatchResultType.OTHER

    // The result depends on whether the user's ID carries a winner flag. For example, a forfeited
    // match where the user is listed but not flagged as a winner gives FORFEIT_LOSS.
    return if (winIds.contains(id.value))
        if (this.match_forfeit) ClosedMatchResultType.FORFEIT_WIN else ClosedMatchResultType.WIN
    else
        if (this.match_forfeit) ClosedMatchResultType.FORFEIT_LOSS else ClosedMatchResultType.LOSS
}

fun MatchDto.extractMeta(): MatchMeta {
    return MatchMeta(
        sport = SportType.from(this.sportId),
        status = MatchStatus.from(this.status),
        type = MatchType.from(this.playersCount),
        inviteeType = MatchInviteeType.from(this.type),
        cities = this.cities?.toCities(),
        clubs = this.clubs?.toClubs()
    )
}

fun MatchDto.extractDateTime(): MatchDate {
    // The day is parsed on its own with the yyyy-MM-dd pattern, while start and finish combine
    // that same day with the time strings; created and updated are parsed as UTC timestamps.
    val date = DateUtils2.Formatter.parseDate(this.date, "yyyy-MM-dd", true)
    val start = DateUtils2.Formatter.parseDateWithTime(this.date, this.timeStart)
    val finish = DateUtils2.Formatter.parseDateWithTime(this.date, this.timeEnd)
    val created = DateUtils2.Formatter.parseUtcDate(this.createdAt)
    val updated = DateUtils2.Formatter.parseUtcDate(this.updatedAt)
    return MatchDate(date, start, finish, created, updated)
}

fun MatchDto.extractLeague(): MatchLeague? {
    // A match with no league ID has no league at all. The other league fields then fall back to
    // defaults: the name "League", box and cycle -1, and DateTime(0L) for any cycle date that is
    // missing or fails to parse.
    val id = this.leagueId?.toInt() ?: return null

    val start = if (this.cycleDateStart != null) {
        DateUtils2.Formatter.parseDate(this.cycleDateStart, "yyyy-MM-dd", true) ?: DateTime(0L)
    } else {
        DateTime(0L)
    }

    val finish = if (this.cycleDateEnd != null) {
        DateUtils2.Formatter.parseDate(this.cycleDateEnd, "yyyy-MM-dd", true) ?: DateTime(0L)
    } else {
        DateTime(0L)
    }

    return MatchLeague(
        leagueId = LeagueId(id),
        leagueName = this.leagueName ?: "League",
        boxId = this.boxId ?: -1,
        cycleId = this.cycleId ?: -1,
        cycleDateStart = start,
        cycleDateEnd = finish)
}

/**
 * Rating limits pass through an Int before becoming a Ranking, so the Ranking holds a whole
 * number. City and club filters carry only their IDs, with blank names.
 */
fun MatchDto.extractFilter(): PlayersFilter {
    return PlayersFilter(
        sportType = SportType.from(this.sportId),
        minRanking = this.filterRatingMin?.toInt()?.let { Ranking(it.toFloat()) },
        maxRanking = this.filterRatingMax?.toInt()?.let { Ranking(it.toFloat()) },
        city = this.filterCityId?.toInt()?.let { CityShort(CityId(it), "") },
        club = this.filterClubId?.toInt()?.let { ClubShort(ClubId(it), "") },
        gender = Gender.from(this.filterGender),
    )
}

fun MatchDto.extractParticipant1(currentUserId: UserId): IParticipant {
    return when (MatchType.from(this.playersCount)) {
        MatchType.SINGLE -> SingleParticipant(this.getAcceptedByIndex(0, currentUserId))
        MatchType.DOUBLE -> {
            // A tied doubles match takes accepted positions 0–1 as the first pair. Otherwise the
            // first entry of teams is used. If neither gives a full team, the first two accepted
            // slots are used, which may be null or anonymous.
            val team = if (match_tied) this.getTiedTeam(0, currentUserId) else this.getTeam(0, currentUserId)
            team ?: DoubleParticipant(
                this.getAcceptedByIndex(0, currentUserId),
                this.getAcceptedByIndex(1, currentUserId))
        }
    }
}

fun MatchDto.extractParticipant2(currentUserId: UserId): IParticipant {
    return when (MatchType.from(this.playersCount)) {
        MatchType.SINGLE -> SingleParticipant(this.getAcceptedByIndex(1, currentUserId))
        MatchType.DOUBLE -> {
            // For the second side a tie reads accepted positions 2–3, while a normal match reads
            // the second team definition. The fallback uses slots 2 and 3.
            val team = if (match_tied) this.getTiedTeam(2, currentUserId) else this.getTeam(1, currentUserId)
            team ?: DoubleParticipant(
                this.getAcceptedByIndex(2, currentUserId),
                this.getAcceptedByIndex(3, currentUserId))
        }
    }
}

/**
 * A null accepted list yields null even when anonymous names exist. Only named players get their
 * result attached.
 */
fun MatchDto.getAcceptedByIndex(i: Int, currentUserId: UserId): IPlayer? {
    if (this.accepted == null) return null
    if (this.accepted!!.size > i) {
        val player = PlayerMapper.toPlayer(this.accepted!![i], currentUserId)
        return if (this.results != null) player.copy(result = findResult(player.id, this.results!!)) else player
    }

    // indexes past the accepted players point into the anonymous ones
    if ((this.acceptedAnonymously?.size ?: 0) > (i-this.accepted!!.size))
        return this.acceptedAnonymously?.let { PlayerMapper.anonymousPlayer(it[i-this.accepted!!.size]) }

    return null
}

/**
 * A team is returned only when its ID list has exactly two entries and both IDs match accepted
 * players. If both IDs are equal, the first check always wins, playerTwo stays null, and the
 * result is null.
 */
fun MatchDto.getTeam(index: Int, currentUserId: UserId): Team? {
    if (this.teams == null) return null
    if (index >= this.teams!!.size) return null

    val team = this.teams!![index]

    val teamIds = team.playerIds
    var playerOne: Player? = null
    var playerTwo: Player? = null

    if (this.accepted != null && teamIds != null && teamIds.size == 2) {
        for (playerDto in this.accepted!!) {
            if (playerDto.id == teamIds[0]) {
                playerOne = playerDto.toPlayerWithResult(currentUserId, this.results)
                continue
            }

            if (playerDto.id == teamIds[1]) {
                playerTwo = playerDto.toPlayerWithResult(currentUserId, this.results)
                continue
            }
        }
    }

    if (playerOne != null && playerTwo != null) {
        return Team(playerOne, playerTwo)
    }

    return null
}

fun MatchDto.getTiedTeam(index: Int, currentUserId: UserId): Team? {
    if (this.accepted == null) return null
    // Index and index+1 must both exist in accepted. Players are then looked up by the IDs at
    // those positions, so the pair is the two consecutive accepted players.
    if (index + 1 >= this.accepted!!.size) return null

    var playerOne: Player? = null
    var playerTwo: Player? = null

    for (playerDto in this.accepted!!) {
        if (playerDto.id == this.accepted!![index].id) {
            playerOne = playerDto.toPlayerWithResult(currentUserId, this.results)
            continue
        }

        if (playerDto.id == this.accepted!![index + 1].id) {
            playerTwo = playerDto.toPlayerWithResult(currentUserId, this.results)
            continue
        }
    }

    if (playerOne != null && playerTwo != null) {
        return Team(playerOne, playerTwo)
    }

    return null
}

fun PlayerDto.toPlayerWithResult(currentUserId: UserId, matchResults: List<MatchPlayerResultDto>?): Player {
    val id = UserId(this.id)
    // Only the current user is marked. Every other player gets NONE here, whatever their real
    // relation is.
    val relationStatus = if (currentUserId.value == this.id) UserRelationStatus.CURRENT else UserRelationStatus.NONE

    // The first result whose user ID matches is used; with no results list, or no matching entry,
    // the player has no result.
    val result: MatchPlayerResult? = matchResults?.let {
        for (resultDto in it) {
            if (resultDto.userId == id.value) return@let resultDto.toMatchPlayerResult()
        }
        return@let null
    }

    return Player(
        id,
        PlayerMapper.toProfile(this),
        SportProfile(this.sports?.map { it.toSport() }?.toSet() ?: emptySet(), PlayingStyle.from(this.playingStyle)),
        relationStatus,
        this.pivot?.let { PlayerMapper.toPlayerPivot(it) },
        result)
}

/**
 * This is the same first-match lookup as in toPlayerWithResult, keyed by a UserId taken from an
 * already mapped player.
 */
private fun findResult(id: UserId, matchResults: List<MatchPlayerResultDto>): MatchPlayerResult? {
    for (resultDto in matchResults) {
        if (resultDto.userId == id.value) return resultDto.toMatchPlayerResult()
    }
    return null
}

/**
 * Domain match type to client match DTO converter (mapper).
 */
fun MatchDate.toMatchDateDto(): MatchDateDto {
    // This reverses the parsing in extractDateTime: the day as yyyy-MM-dd and both times as
    // HH:mm:ss.
    return MatchDateDto(
        date = DateUtils2.Formatter.format(this.date, "yyyy-MM-dd"),
        timeStart = DateUtils2.Formatter.format(this.startDateTime, "HH:mm:ss"),
        timeEnd = DateUtils2.Formatter.format(this.endDateTime, "HH:mm:ss"))
}

fun MatchDraft.toCreateDto(user: IUser): MatchCreateDto {
    val dto = MatchCreateDto(
        type = this.inviteeType.value(),
        sportId = this.sportType.id(),
        playersCount = this.matchType.playersCount(),
        date = this.date,
        timeStart = this.timeStart,
        timeEnd = this.timeEnd
    )

    // setup invitees
    this.inviteUsers?.let {
        // Invitee IDs are sent only for CLOSED matches with at least one invitee. Inside the loop,
        // user names each invitee and shadows the function's user parameter.
        if (this.inviteeType == MatchInviteeType.CLOSED && it.isNotEmpty()) {
            val ids = mutableListOf<IdDto>()
            for (user in it) ids.add(IdDto(value = user.id().value))
            dto.invitedUsersIdList = ids
        }
    }

    // setup filter
    this.playersFilter?.let {
        // Each filter field is copied only if present; absent parts leave the DTO field at
        // whatever MatchCreateDto already holds.
        dto.filterCityId = it.city?.id?.value
        dto.filterClubId = it.club?.id?.value
        dto.filterRatingMin = it.minRanking?.value?.toInt()
        dto.filterRatingMax = it.maxRanking?.value?.toInt()
        dto.filterGender = it.gender?.value()
    }

    // secure closed match
    if (this.inviteeType == MatchInviteeType.CLOSED) {
        if (user.profile().city != null) dto.filterCityId = user.profile().city!!.id.value
        if (user.profile().club != null) dto.filterClubId = user.profile().club!!.id.value
    }

    return dto
}

/**
 * This returns null instead of throwing when the list is shorter than i+1, which lets the
 * regrouping build partial doubles teams.
 */
private fun List<IPlayer>.pickPlayer(i: Int): IPlayer? {
    if (this.size > i) return this[i]
    return null
}
