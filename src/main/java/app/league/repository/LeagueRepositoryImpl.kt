/*
 * Adapts the league endpoints of LeaguesApi to the domain LeagueRepository, turning each request
 * into an Either of a failure or a domain value. Every method wraps one API request in
 * ApiCallHelper.apiCall, handing over the token and a block that receives a token object and
 * passes its value to the endpoint. Successful responses are converted with PlayerMapper or
 * LeagueMapper, reduced to a flag or a status, or turned into a checkout URL by the shared
 * toCheckoutUrl helper. The class holds only the api reference and keeps no state between calls,
 * so no order of calls is required.
 */
package app.league.repository

import app.leagues.convert.LeagueMapper
import app.leagues.convert.PlayerMapper
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.LeaguesApi
import com.quadevik.data.dto.RequestBodyDto
import com.quadevik.data.dto.leagues.LeagueChangeOpponentCountDto
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.data.dto.leagues.LeagueParticipantDto
import com.quadevik.data.dto.leagues.LeagueTeamJoinDto
import com.quadevik.data.dto.leagues.LeagueWaitingList
import com.quadevik.data.dto.leagues.Partner
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.CycleId
import com.quadevik.domain.entities.leagues.CyclePaymentStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either

class LeagueRepositoryImpl(
    private val api: LeaguesApi,
    logger: Logger
) : LeagueRepository {

    /**
     * Each player DTO is mapped with userId passed as currentUserId; only the success side goes
     * through the mapping.
     */
    override suspend fun getLeaguePlayers(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, List<Player>> {
        return ApiCallHelper.apiCall(
            { api.leagueJoinedPlayers(token = it.value, leagueId = leagueId.value) },
            token = token
        ).map { it.map { PlayerMapper.toPlayer(it, currentUserId = userId) } }
    }

    override suspend fun getLeagueTeams(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, List<Team>> {
        return ApiCallHelper.apiCall(
            { api.leagueJoinedTeams(token = it.value, leagueId = leagueId.value) },
            token = token
        ).map { it.map { LeagueMapper.toTeam(it, userId) } }
    }

    /**
     * Joins a singles league with one participant built from userId, whose second field is set to
     * 1. The response becomes a checkout URL, or null when the server sends none.
     */
    override suspend fun startPayment(
        token: Token,
        userId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, PaymentCheckoutUrl?> {
        val participant = LeagueParticipantDto(Partner(userId.value), 1)
        return ApiCallHelper.apiCall(
            { api.joinLeagueSingles(token = it.value, leagueId = leagueId.value, participant) },
            token = token
        ).map(::toCheckoutUrl)
    }

    /**
     * A single league DTO is converted with userId, the same conversion getUserLeagues applies to
     * each league in its list.
     */
    override suspend fun getLeague(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, League> {
        return ApiCallHelper.apiCall(
            { api.leagueById(token = it.value, leagueId = leagueId.value) },
            token = token
        ).map { LeagueMapper.toLeague(it, userId) }
    }

    override suspend fun leaveLeague(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, Unit> {
        return ApiCallHelper.apiCall(
            { api.leaveLeague(token = it.value, leagueId = leagueId.value) },
            token = token
        )
    }

    override suspend fun getCycle(token: Token, userId: UserId, cycleId: CycleId): Either<IFailure, Cycle> {
        return ApiCallHelper.apiCall(
            { api.cycle(token = it.value, cycleId = cycleId.value) },
            token = token
        ).map { LeagueMapper.toCycle(it, userId) }
    }

    /**
     * The userId is sent to the endpoint, and only the joined flag of the response is kept.
     */
    override suspend fun isLeagueMember(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, Boolean> {
        return ApiCallHelper.apiCall(
            { api.isJoinedLeague(token = it.value, leagueId = leagueId.value, userId = userId.value) },
            token = token
        ).map { it.joined }
    }

    /**
     * An empty response yields NONE. Otherwise only the last entry decides: for three entries, the
     * status of the third is passed to CyclePaymentStatus.from.
     */
    override suspend fun getCyclePaymentStatus(token: Token, cycleId: CycleId): Either<IFailure, CyclePaymentStatus> {
        return ApiCallHelper.apiCall(
            { api.checkCyclePaymentStatus(token = it.value, cycleId = cycleId.value) },
            token = token
        ).map { if (it.isNotEmpty()) CyclePaymentStatus.from(it.last().status) else CyclePaymentStatus.NONE }
    }

    /**
     * Unlike the other methods, leagueId arrives as a plain Int and is passed to the endpoint
     * unchanged, with opponentCount wrapped in a LeagueChangeOpponentCountDto.
     */
    override suspend fun setLeagueCycle(token: Token, leagueId: Int, opponentCount: Int): Either<IFailure, Unit> {
        val dto = LeagueChangeOpponentCountDto(opponentCount)
        return ApiCallHelper.apiCall(
            { api.changeOpponentCount(token = it.value, leagueId = leagueId, dto = dto) },
            token = token
        )
    }

    override suspend fun createPaymentCheckout(
        token: Token,
        userId: UserId,
        partnerId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, PaymentCheckoutUrl?> {
        // The list holds exactly two participants, userId first and partnerId second, each with
        // its second field set to 1. It is sent as the partners of a doubles join.
        val participants = mutableListOf<LeagueParticipantDto>()
        participants.add(LeagueParticipantDto(Partner(userId.value), 1))
        participants.add(LeagueParticipantDto(Partner(partnerId.value), 1))
        val dto = LeagueTeamJoinDto(mPartners = participants)

        return ApiCallHelper
            .apiCall(
                { api.joinLeagueDoubles(token = it.value, leagueId = leagueId.value, dto) },
                token = token
            ).map(::toCheckoutUrl)
    }

    /**
     * Each item from leagueInfo is converted to a LeagueRule without any user id.
     */
    override suspend fun getLeagueRules(token: Token, leagueId: LeagueId): Either<IFailure, List<LeagueRule>> {
        return ApiCallHelper
            .apiCall(
                { api.leagueInfo(token = it.value, leagueId = leagueId.value) },
                token = token
            ).map { it.map { LeagueMapper.toRule(it) } }
    }

    /**
     * Sends name and description in a RequestBodyDto to the createLeagueRequest endpoint. No
     * league id is involved, and success yields Unit.
     */
    override suspend fun updateLeagueInfo(token: Token, name: String, description: String): Either<IFailure, Unit> {
        val body = RequestBodyDto(name, description)
        return ApiCallHelper
            .apiCall(
                { api.createLeagueRequest(token = it.value, body) },
                token = token
            )
    }

    /**
     * Fetches every league that allLeagues returns for the token and converts each one with
     * userId.
     */
    override suspend fun getUserLeagues(token: Token, userId: UserId): Either<IFailure, List<League>> {
        return ApiCallHelper
            .apiCall(
                { api.allLeagues(token = it.value) },
                token = token
            ).map { it.map { LeagueMapper.toLeague(it, userId) } }
    }

    /**
     * Treats both a null and an empty checkoutUrl as no URL, so an empty string gives null while
     * any other text is wrapped in PaymentCheckoutUrl.
     */
    private fun toCheckoutUrl(dto: LeagueDto): PaymentCheckoutUrl? {
        return if (dto.checkoutUrl.isNullOrEmpty()) null else PaymentCheckoutUrl(dto.checkoutUrl)
    }

    override suspend fun addPlayersToLeague(
        token: Token,
        userIds: List<UserId>,
        leagueId: LeagueId
    ): Either<IFailure, Unit> {
        // User ids are unwrapped to ints in their given order and sent as one waiting-list entry
        // with addToLeague true and amountOfMatches 1. An empty userIds list is still sent as an
        // empty list.
        val ids: List<Int> = userIds.map { it.value }
        val waitingList = LeagueWaitingList(
            addToLeague = true,
            amountOfMatches = 1,
            userIds = ids
        )
        return ApiCallHelper
            .apiCall({ api.addToWaitingList(token = it.value, leagueId = leagueId.value, waitingList) }, token = token)
    }
}
