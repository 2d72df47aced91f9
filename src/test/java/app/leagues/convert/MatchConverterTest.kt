/*
 * Checks MatchDto.toMatch for current user id 1. The match status selects OpenMatch,
 * ScheduledMatch or ClosedMatch. A closed match gets its result type from the current user's
 * result and the forfeit, tie and friendly flags. Participants become single players, fixed teams,
 * or position-paired doubles with anonymous opponents filling the empty slots. The match helper
 * writes one JSON per case, so each test states only what it changes.
 */
package app.leagues.convert

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchConverterTest {

    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val me = UserId(1)

    private fun player(id: Int) = """{"id":$id,"first_name":"P$id","last_name":"L$id","gender":"male"}"""
    private fun result(userId: Int, winner: Boolean) =
        """{"id":$userId,"match_id":9,"user_id":$userId,"winner":$winner,"created_at":"","updated_at":"","scores":[]}"""

    /**
     * players is 4 when accepted plus anonymous names exceed 2, else 2. Results are written only
     * when winners is given: one per accepted player, with winner true for the ids in winners, so
     * an empty list means nobody won. Anonymous names go into opponents. extra follows the results
     * and must begin with a comma.
     */
    private fun match(
        status: String = "closed", players: List<Int> = listOf(1, 2), winners: List<Int>? = null,
        extra: String = "", anonymous: List<String> = emptyList()
    ): MatchDto = gson.fromJson(
        """{"id":9,"sport_id":1,"type":"closed","status":"$status","players":${if (players.size + anonymous.size > 2) 4 else 2},
           "date":"2026-03-01 00:00:00","time_start":"18:00:00","time_end":"19:30:00",
           "created_at":"2026-02-01 10:00:00","updated_at":"2026-02-01 10:00:00",
           "invited":[],"rejected":[],"accepted":[${players.joinToString { player(it) }}],
           "opponents":[${anonymous.joinToString { "\"$it\"" }}]
           ${winners?.let { w -> ",\"results\":[${players.joinToString { result(it, it in w) }}]" } ?: ""} $extra}""",
        MatchDto::class.java
    )

    /**
     * Casts to ClosedMatch, so this helper fits only closed-status DTOs, which is the match
     * default.
     */
    private fun resultType(dto: MatchDto) = (dto.toMatch(me) as ClosedMatch).resultType
    /**
     * Each player's id, or null for an AnonymousPlayer, any other non-Player, or null.
     */
    private fun ids(vararg players: IPlayer?) = players.map { (it as? Player)?.id?.value }

    @Test
    fun `status picks the match type and the header fields are read`() {
        assertTrue(match(status = "open").toMatch(me) is OpenMatch)
        assertTrue(match(status = "scheduled").toMatch(me) is ScheduledMatch)
        // With only league_id 5 in the JSON, the league entry holds the name "League" and box id
        // -1.
        val closed = match(status = "closed", extra = ""","league_id":5""").toMatch(me) as ClosedMatch
        assertEquals(MatchStatus.CLOSED, closed.meta.status)
        // Two players give MatchType.SINGLE.
        assertEquals(MatchType.SINGLE, closed.meta.type)
        assertEquals(5, closed.league!!.leagueId.value)
        assertEquals("League", closed.league!!.leagueName)
        assertEquals(-1, closed.league!!.boxId)
        // Start and end times are built from time_start and time_end on the match date; start must
        // come first.
        assertTrue(closed.date.startDateTime.dateTimeMs < closed.date.endDateTime.dateTimeMs)
        // Without league_id there is no league.
        assertNull(match(status = "closed").toMatch(me).let { (it as ClosedMatch).league })
    }

    @Test
    fun `result type from the current user's result, forfeit, tie and friendly`() {
        // The current user winning gives WIN; player 2 winning gives LOSS.
        assertEquals(ClosedMatchResultType.WIN, resultType(match(winners = listOf(1))))
        assertEquals(ClosedMatchResultType.LOSS, resultType(match(winners = listOf(2))))
        // match_forfeit turns these into FORFEIT_WIN and FORFEIT_LOSS.
        assertEquals(ClosedMatchResultType.FORFEIT_WIN, resultType(match(winners = listOf(1), extra = ""","match_forfeit":true""")))
        assertEquals(ClosedMatchResultType.FORFEIT_LOSS, resultType(match(winners = listOf(2), extra = ""","match_forfeit":true""")))
        // When the current user is not among players 2 and 3, the result is OTHER, or
        // FORFEIT_GLOBAL with a forfeit.
        assertEquals(ClosedMatchResultType.OTHER, resultType(match(players = listOf(2, 3), winners = listOf(2))))
        assertEquals(ClosedMatchResultType.FORFEIT_GLOBAL,
            resultType(match(players = listOf(2, 3), winners = listOf(2), extra = ""","match_forfeit":true""")))
        // No results at all give UNKNOWN.
        assertEquals(ClosedMatchResultType.UNKNOWN, resultType(match()))
        // match_tied overrides the winners list, and friendly overrides the tie.
        assertEquals(ClosedMatchResultType.TIE, resultType(match(winners = listOf(1), extra = ""","match_tied":true""")))
        assertEquals(ClosedMatchResultType.FRIENDLY, resultType(match(winners = listOf(1), extra = ""","friendly":true,"match_tied":true""")))
    }

    @Test
    fun `singles take accepted players in order with their results and mark the current user`() {
        // Accepted order 2 then 1 becomes participant1 then participant2; the winner, user 1,
        // stays second.
        val closed = match(players = listOf(2, 1), winners = listOf(1)).toMatch(me) as ClosedMatch
        val first = (closed.participant1 as SingleParticipant).player as Player
        val second = (closed.participant2 as SingleParticipant).player as Player
        assertEquals(listOf(2, 1), ids(first, second))
        assertEquals(false, first.result!!.winner)
        assertEquals(true, second.result!!.winner)
        // Only user 1 gets CURRENT.
        assertEquals(UserRelationStatus.CURRENT, second.relationStatus)
        assertEquals(UserRelationStatus.NONE, first.relationStatus)
        assertEquals("P2", first.profile.firstName)
    }

    @Test
    fun `doubles use the teams list when both ids are accepted`() {
        // Each team lists its user ids. Since all four ids are accepted, the sides are 1 with 3
        // and 2 with 4 rather than the accepted order.
        val teams = ""","teams":[{"user_ids":[1,3]},{"user_ids":[2,4]}]"""
        val scheduled = match(status = "scheduled", players = listOf(1, 2, 3, 4), extra = teams).toMatch(me) as ScheduledMatch
        val t1 = scheduled.participant1 as Team
        val t2 = scheduled.participant2 as Team
        assertEquals(listOf(1, 3), ids(t1.player1, t1.player2))
        assertEquals(listOf(2, 4), ids(t2.player1, t2.player2))
    }

    @Test
    fun `doubles without teams pair by position, anonymous players after the accepted ones`() {
        // Two accepted players plus two anonymous names make 4 players, so doubles. The accepted
        // players fill participant1 in order, and the names fill participant2.
        val open = match(status = "scheduled", players = listOf(1, 2), anonymous = listOf("Guest A", "Guest B")).toMatch(me) as ScheduledMatch
        val p2 = open.participant2 as DoubleParticipant
        assertEquals(listOf(1, 2), ids((open.participant1 as DoubleParticipant).player1, (open.participant1 as DoubleParticipant).player2))
        assertEquals("Guest A", (p2.player1 as AnonymousPlayer).profile.firstName)
        assertEquals("Guest B", (p2.player2 as AnonymousPlayer).profile.firstName)
    }

    @Test
    fun `closed doubles without teams regroup the winners into participant1`() {
        // With no teams, winners 2 and 4 are gathered into participant1 and the rest into
        // participant2; user 1 is on the losing side, so LOSS.
        val closed = match(players = listOf(1, 2, 3, 4), winners = listOf(2, 4)).toMatch(me) as ClosedMatch
        val winners = closed.participant1 as DoubleParticipant
        val losers = closed.participant2 as DoubleParticipant
        assertEquals(listOf(2, 4), ids(winners.player1, winners.player2))
        assertEquals(listOf(1, 3), ids(losers.player1, losers.player2))
        assertEquals(ClosedMatchResultType.LOSS, closed.resultType)
    }

    @Test
    fun `a tied doubles match pairs accepted players 0-1 and 2-3 whatever the teams say`() {
        // A tie ignores teams and pairs by accepted position: 1 with 2 against 3 with 4.
        val teams = ""","match_tied":true,"teams":[{"user_ids":[1,3]},{"user_ids":[2,4]}]"""
        val closed = match(players = listOf(1, 2, 3, 4), winners = emptyList(), extra = teams).toMatch(me) as ClosedMatch
        assertEquals(listOf(1, 2), ids((closed.participant1 as Team).player1, (closed.participant1 as Team).player2))
        assertEquals(listOf(3, 4), ids((closed.participant2 as Team).player1, (closed.participant2 as Team).player2))
        // Three accepted players and one name: the fourth slot goes to the anonymous player,
        // pairing 3 with the guest.
        val guest = match(players = listOf(1, 2, 3), winners = emptyList(), extra = ""","match_tied":true""", anonymous = listOf("Guest"))
            .toMatch(me) as ClosedMatch
        val p2 = guest.participant2 as DoubleParticipant
        assertEquals(listOf(3), ids(p2.player1))
        assertEquals("Guest", (p2.player2 as AnonymousPlayer).profile.firstName)
    }
}
