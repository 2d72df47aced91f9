/*
 * Turns league data objects into domain league models, including their cycles, boxes, teams and
 * players. toLeague is the entry point: it cleans the cycle date strings, then builds price, dates
 * and competition type, and maps each cycle through toCycle. toCycle builds either one latest box
 * or the full box list, and each box comes from toBox. Each player and team object is built from
 * the box's own player records, and the current user id is passed down so each player and match
 * can be marked against it.
 */
package app.leagues.convert

import com.quadevik.data.dto.leagues.BoxDto
import com.quadevik.data.dto.leagues.CycleDto
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.data.dto.leagues.LeagueRuleDto
import com.quadevik.data.dto.players.PlayerDto
import com.quadevik.data.dto.players.TeamDto
import com.quadevik.domain.datetime.DateUtils
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.leagues.BoxType
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.CycleDate
import com.quadevik.domain.entities.leagues.CycleId
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueDate
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.LeaguePrice
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.UserId

import java.util.Currency

import kotlin.math.abs

object LeagueMapper {
    fun toLeague(dto: LeagueDto, currentUserId: UserId): League {
        // Blank cycle dates are treated as missing
        if(dto.currentCycleEndDate.isNullOrEmpty()) dto.currentCycleEndDate = null
        if(dto.nextCycleStartDate.isNullOrEmpty()) dto.nextCycleStartDate = null
        if(dto.current_cycle_start_date.isNullOrEmpty()) dto.current_cycle_start_date = null
        return League(
            id = LeagueId(dto.id),
            name = dto.name,
            coverUrl = dto.asset?.url,
            date = toDate(dto),
            sportType = SportType.from(dto.sportId),
            leagueType = LeagueType.from(dto.leagueType),
            competitionType = toCompetitionType(dto),
            gender = Gender.from(dto.gender),
            isActive = dto.isActive,
            isPublic = dto.isPublic,
            isJoinedWaitingList = dto.isJoinedWaitingList,
            price = toPrice(dto),
            club = dto.clubDto?.toClub(),
            city = dto.cityDto?.toCity(),
            cities = dto.cities?.toCities(),
            clubs = dto.clubs?.toClubs(),
            cycles = toCycles(dto, currentUserId),
            leagueAudiences = (dto.audience)?.toLeagueAudiences(),
            currentCycleStartDate = dto.current_cycle_start_date?.let { DateUtils.formatter.parseDate(it, "yyyy-MM-dd", true) },
            currentCycleEndDate = dto.currentCycleEndDate?.let { DateUtils.formatter.parseDate(it, "yyyy-MM-dd", true) },
            nextCycleStartDate = dto.nextCycleStartDate?.let { DateUtils.formatter.parseDate(it, "yyyy-MM-dd", true) },
            user_matches_per_round = dto.user_matches_per_round
        )
    }

    /**
     * A price exists only when price is set and paid is not 0. For example, paid = 0 with price =
     * 10 gives null, while paid = null with price = 10 gives a LeaguePrice.
     */
    fun toPrice(dto: LeagueDto) = if((dto.paid == null || dto.paid != 0) && dto.price != null) {
        LeaguePrice(
            price = dto.price,
            currencyCode = dto.currency,
            currencySymbol = dto.currency?.let(::currencySymbol)
        )
    } else null

    fun currencySymbol(currencyCode: String): String {
        return when (currencyCode) {
            "USD" -> "$"
            "EUR" -> "€"
            "GBP" -> "£"
            else -> Currency.getInstance(currencyCode).symbol
        }
    }

    /**
     * Start and end dates are optional, but createdAt and updatedAt are always parsed and so must
     * be present.
     */
    fun toDate(dto: LeagueDto) = LeagueDate(
        startDate = dto.dateStart?.let(DateUtils.formatter::parseUtcDate),
        endDate = dto.dateEnd?.let(DateUtils.formatter::parseUtcDate),
        createdAt = DateUtils.formatter.parseUtcDate(dto.createdAt),
        updatedAt = DateUtils.formatter.parseUtcDate(dto.updatedAt)
    )

    // Type of the last ongoing cycle, else of the cycle starting nearest to now, else of the last cycle
    fun toCompetitionType(dto: LeagueDto): CompetitionType {
        return if(dto.cycles.isNotEmpty()) {
            CompetitionType.from(
                competitionTypeStr = dto.cycles.fold<CycleDto, String?>(null) { acc, current ->
                    if(toCycleStatus(current) == CycleStatus.ONGOING) current.type
                    else acc
                }?.takeIf(String::isNotEmpty)
                    ?: (if(dto.cycles.isNotEmpty()) {
                        // Used when no ongoing cycle has a non-empty type: the type of the cycle
                        // starting closest to now wins, and the last cycle's type is used only if
                        // that is null. A final "" is passed on to CompetitionType.from.
                        nearestCycleType(dto.cycles) ?: dto.cycles[dto.cycles.size - 1].type
                    } else null) ?: ""
            )
        } else CompetitionType.UNKNOWN
    }

    fun nearestCycleType(cycles: List<CycleDto>): String? {
        val currentTimeMs = System.currentTimeMillis()
        // -1 marks that no cycle has been seen yet, since a real distance is never negative.
        var nearestDifference = -1L
        var value: String? = null

        cycles.forEach { cycle ->
            val difference = abs(currentTimeMs - toCycleDate(cycle).startDate.dateTimeMs)
            if (nearestDifference == -1L || difference < nearestDifference) {
                nearestDifference = difference
                value = cycle.type
            }
        }

        return value
    }

    fun toCycleStatus(dto: CycleDto): CycleStatus {
        return when {
            // A cycle that has not started is PLANNED even if it is flagged closed. Only a started
            // and closed cycle is CLOSED.
            !dto.started -> CycleStatus.PLANNED
            dto.closed -> CycleStatus.CLOSED
            else -> CycleStatus.ONGOING
        }
    }

    fun toCycles(dto: LeagueDto, currentUserId: UserId) = dto.cycles.map {
        toCycle(it, currentUserId)
    }

    fun toCycle(dto: CycleDto, currentUserId: UserId): Cycle {
        val type = CompetitionType.from(dto.type)
        return when(type) {
            // Ladder cycles carry only their latest box, and their count comes from it. The count
            // is null when there is no latest box.
            CompetitionType.LADDER -> {
                val latestBox = toLatestBox(dto, currentUserId)
                Cycle(
                    id = CycleId(dto.id),
                    leagueId = dto.leagueId,
                    competitionType = type,
                    date = toCycleDate(dto),
                    status = toCycleStatus(dto),
                    participantsCount = latestBox?.let(::countParticipants),
                    latestBox = latestBox
                )
            }
            else -> {
                // Other cycle types carry every box, and their count is the sum over the boxes.
                // The count is null when the cycle has no boxes.
                Cycle(
                    id = CycleId(dto.id),
                    leagueId = dto.leagueId,
                    competitionType = type,
                    date = toCycleDate(dto),
                    status = toCycleStatus(dto),
                    participantsCount = toBoxes(dto, currentUserId).let(::totalParticipants),
                    boxes = toBoxes(dto, currentUserId)
                )
            }
        }
    }

    fun toCycleDate(dto: CycleDto): CycleDate {
        return CycleDate(
            startDate = DateUtils.formatter.parseUtcDate(dto.dateStart),
            endDate = DateUtils.formatter.parseUtcDate(dto.dateEnd),
            createdAt = DateUtils.formatter.parseUtcDate(dto.createdAt),
            updatedAt = DateUtils.formatter.parseUtcDate(dto.updatedAt)
        )
    }

    fun toBoxes(dto: CycleDto, currentUserId: UserId): List<Box> {
        return dto.boxes?.map {
            // Every box receives the cycle's whole team list. toBox and toTeams use it to decide
            // the box type and to pick the teams that belong to the box.
            toBox(dto.teams ?: listOf(), it, currentUserId)
        } ?: listOf()
    }

    fun totalParticipants(boxes: List<Box>): Int? {
        // Returning null for no boxes keeps "no boxes" apart from boxes that hold zero
        // participants, which sum to 0.
        return if(boxes.isNotEmpty()) {
            boxes.fold(0) { total, box ->
                total + countParticipants(box)
            }
        } else null
    }

    fun toLatestBox(dto: CycleDto, currentUserId: UserId): Box? {
        return dto.latestBox?.let {
            toBox(dto.teams ?: listOf(), it, currentUserId)
        }
    }

    fun countParticipants(box: Box): Int {
        return when (box.type) {
            // A doubles box counts teams, not individual players. Two teams of two give 2.
            BoxType.DOUBLES -> box.teams.size
            else -> box.players.size
        }
    }

    fun toRule(dto: LeagueRuleDto) = LeagueRule(
        rule = dto.rule ?: ""
    )

    private fun containsUser(
        dto: BoxDto,
        currentUserId: UserId
    ): Boolean {
        // Checks only the box's player list, even for doubles boxes, by comparing player.id with
        // currentUserId.value.
        return (dto.players ?: listOf()).find { player ->
            player.id == currentUserId.value
        } != null
    }

    // A box with teams is a doubles box, otherwise it is a singles box
    private fun toBox(teams: List<TeamDto>, dto: BoxDto, currentUserId: UserId): Box {
        // The type depends on the cycle's team list, not on anything in the box itself.
        return if (teams.isNotEmpty()) {
            Box(
                id = BoxId(dto.id),
                type = BoxType.DOUBLES,
                cycleId = dto.cycleId,
                number = dto.number,
                teams = toTeams(teams, dto, currentUserId).sortedWith(TeamPositionComparator()),
                matches = dto.matches?.map {
                    // A box with no matches gets an empty list.
                    it.toMatch(currentUserId)
                } ?: listOf(),
                isCurrentUserBox = containsUser(dto, currentUserId)
            )
        } else Box(
            id = BoxId(dto.id),
            type = BoxType.SINGLES,
            cycleId = dto.cycleId,
            number = dto.number,
            players = dto.players?.map {
                // Players are sorted in ascending pivot position. sortedWith is stable, so players
                // with equal positions keep their incoming order.
                PlayerMapper.toPlayer(it, currentUserId)
            }?.sortedWith(PlayerPositionComparator()) ?: listOf(),
            matches = dto.matches?.map {
                it.toMatch(currentUserId)
            } ?: listOf(),
            isCurrentUserBox = containsUser(dto, currentUserId)
        )
    }

    private class TeamPositionComparator : Comparator<Team> {
        override fun compare(a: Team, b: Team): Int {
            // Teams are ordered by their first player's position alone. A missing pivot or
            // position counts as 0.
            return (a.player1.pivot()?.position ?: 0)
                .compareTo(b.player1.pivot()?.position ?: 0)
        }
    }

    private class PlayerPositionComparator : Comparator<Player> {
        override fun compare(a: Player, b: Player): Int {
            // A missing pivot or position counts as 0, so those players sort together with any
            // players at position 0.
            return (a.pivot()?.position ?: 0)
                .compareTo(b.pivot()?.position ?: 0)
        }
    }

    // Keeps only teams with a player in the box, built from the box's own player data
    private fun toTeams(teams: List<TeamDto>, boxDto: BoxDto, currentUserId: UserId): List<Team> {
        val boxPlayers = boxDto.players

        // With no box players there is nothing to filter by, so every team is built from its own
        // player data.
        if(boxPlayers.isNullOrEmpty()) return teams.map {
            toTeam(it, currentUserId)
        }

        val playersMap = hashMapOf<Int, PlayerDto>()

        // If a player id appears twice, the later record overwrites the earlier one.
        boxPlayers.forEach { player ->
            playersMap[player.id] = player
        }

        val orderedTeams = arrayListOf<Team>()

        teams.forEach { team ->
            val firstPlayerId = if(team.players.isNotEmpty()) team.players[0].id else -1
            val secondPlayerId = if(team.players.size >= 2) team.players[1].id else -1

            // A team is kept if either of its players is in the box. A partner who is not in the
            // box becomes an AnonymousPlayer.
            if(playersMap.containsKey(firstPlayerId) || playersMap.containsKey(secondPlayerId)) {
                val firstPlayer =
                    (playersMap[firstPlayerId]?.let { PlayerMapper.toPlayer(it, currentUserId) } ?: AnonymousPlayer())
                val secondPlayer =
                    (playersMap[secondPlayerId]?.let { PlayerMapper.toPlayer(it, currentUserId) } ?: AnonymousPlayer())

                orderedTeams.add(
                    Team(
                        player1 = firstPlayer,
                        player2 = secondPlayer
                    )
                )

                // Removing both ids means a player can fill a real slot in only one team. If
                // player 5 is in teams A and B, A keeps player 5, and B is kept only through its
                // other player, with player 5 shown as anonymous.
                playersMap.remove(firstPlayerId)
                playersMap.remove(secondPlayerId)
            }
        }

        // The list follows the order of the cycle's teams. toBox then sorts it by position.
        return orderedTeams
    }

    fun toTeam(dto: TeamDto, currentUserId: UserId): Team {
        // Unlike toTeams, this uses the team's own player data, and any missing slot becomes an
        // AnonymousPlayer.
        return Team(
            player1 = playerAt(dto.players, 0)?.let {
                PlayerMapper.toPlayer(it, currentUserId)
            } ?: AnonymousPlayer(),
            player2 = playerAt(dto.players, 1)?.let {
                PlayerMapper.toPlayer(it, currentUserId)
            } ?: AnonymousPlayer()
        )
    }

    fun playerAt(players: List<PlayerDto>, index: Int): PlayerDto? {
        // Returns null instead of throwing when the list is too short, for example index 1 on a
        // team with a single player.
        return if(players.size > index) {
            players[index]
        } else null
    }
}
