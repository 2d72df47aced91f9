/*
 * Checks LeagueMapper.toLeague on Gson-parsed LeagueDto JSON for current user id 1. Helpers build
 * players (optionally with a box pivot holding their order), cycles with started and closed flags
 * plus extra JSON, and a league wrapping those cycles. The tests cover the optional price with its
 * currency symbol and the cycle status. They also check the league's competition type taken from
 * the ongoing cycle, and how singles and doubles boxes are built.
 */
package app.leagues.convert

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.domain.entities.leagues.BoxType
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.user.UserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LeagueMapperTest {

    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val me = UserId(1)

    /**
     * With an order the player gets a box pivot whose order sets their position; without one there
     * is no pivot, as for team members.
     */
    private fun player(id: Int, order: Int? = null) =
        """{"id":$id,"first_name":"P$id"${order?.let { ""","pivot":{"status":"joined","user_id":$id,"box_id":1,"points":0,"order":$it}""" } ?: ""}}"""

    /**
     * extra is appended after updated_at and must begin with a comma; it adds boxes, teams or
     * latest_box.
     */
    private fun cycle(id: Int, type: String, started: Boolean, closed: Boolean, extra: String = "") =
        """{"id":$id,"league_id":3,"type":"$type","started":$started,"closed":$closed,"date_start":"2026-01-01 00:00:00",
           "date_end":"2026-02-01 00:00:00","created_at":"2025-12-01 00:00:00","updated_at":"2025-12-01 00:00:00"$extra}"""

    /**
     * Every league here has an empty current_cycle_end_date, which the mapper turns into null.
     */
    private fun league(cycles: List<String>, extra: String = "") = LeagueMapper.toLeague(gson.fromJson(
        """{"id":3,"name":"Winter","sport_id":1,"league_type":"open","created_at":"2025-12-01 00:00:00",
           "updated_at":"2025-12-01 00:00:00","current_cycle_end_date":"","cycles":[${cycles.joinToString()}]$extra}""",
        LeagueDto::class.java), me)

    @Test
    fun `price shows unless paid is 0, with fixed or locale-free symbols`() {
        // paid 1 with EUR keeps the price string unchanged and uses the euro sign.
        val euro = league(emptyList(), ""","paid":1,"price":"12.50","currency":"EUR"""").price!!
        assertEquals("12.50", euro.price)
        assertEquals("€", euro.currencySymbol)
        // With no paid key the price still shows; only paid 0 hides it.
        assertEquals("$", league(emptyList(), ""","price":"5","currency":"USD"""").price!!.currencySymbol)
        assertNull(league(emptyList(), ""","paid":0,"price":"5","currency":"EUR"""").price)
        // paid 1 without price or currency gives no price at all.
        assertNull(league(emptyList(), ""","paid":1""").price)
        assertNull(league(emptyList()).currentCycleEndDate)
    }

    @Test
    fun `cycle status and the league's competition type from the ongoing cycle`() {
        val l = league(listOf(
            cycle(1, "ladder", started = true, closed = true),
            cycle(2, "poule", started = true, closed = false),
            cycle(3, "ladder", started = false, closed = true)))
        // Status comes from both flags: started and closed gives CLOSED, started and open gives
        // ONGOING, and not started gives PLANNED even when closed is true.
        assertEquals(listOf(CycleStatus.CLOSED, CycleStatus.ONGOING, CycleStatus.PLANNED), l.cycles.map { it.status })
        // Only cycle 2 is ongoing, and its poule type gives BOX; the ladder cycles do not count.
        // With no cycles the type is UNKNOWN.
        assertEquals(CompetitionType.BOX, l.competitionType)
        assertEquals(CompetitionType.UNKNOWN, league(emptyList()).competitionType)
    }

    @Test
    fun `singles boxes sort players by position, count them and find the current user`() {
        // Box 1 lists player 2 (order 2) before player 1 (order 1) so that sorting shows; box 2
        // holds player 3 only.
        val boxes = ""","boxes":[{"id":1,"cycle_id":1,"number":1,"users":[${player(2, 2)},${player(1, 1)}]},
            {"id":2,"cycle_id":1,"number":2,"users":[${player(3, 1)}]}]"""
        val cycle = league(listOf(cycle(1, "poule", true, false, boxes))).cycles[0]
        assertEquals(BoxType.SINGLES, cycle.boxes[0].type)
        assertEquals(listOf(1, 2), cycle.boxes[0].players.map { it.id.value })
        // Only box 1 contains user 1.
        assertEquals(listOf(true, false), cycle.boxes.map { it.isCurrentUserBox })
        // For singles, participants are counted across all boxes: 2 + 1 = 3.
        assertEquals(3, cycle.participantsCount)
    }

    @Test
    fun `doubles boxes keep the cycle teams with a player in the box and count teams`() {
        // The cycle has three teams: players 1 with 2, 3 with 4, and 5 with 6.
        val teams = ""","teams":[{"id":1,"cycle_id":1,"users":[${player(1)},${player(2)}]},
            {"id":2,"cycle_id":1,"users":[${player(3)},${player(4)}]},{"id":3,"cycle_id":1,"users":[${player(5)},${player(6)}]}]"""
        // The box holds players 5, 1 and 2, so the team of 3 and 4 has no one in it and is
        // dropped.
        val box = """{"id":1,"cycle_id":1,"number":1,"users":[${player(5, 1)},${player(1, 2)},${player(2, 2)}]}"""
        val ladder = league(listOf(cycle(1, "ladder", true, false, """$teams,"latest_box":$box"""))).cycles[0]
        val latest = ladder.latestBox!!
        assertEquals(BoxType.DOUBLES, latest.type)
        // For doubles, teams are counted: two remain, so 2.
        assertEquals(2, ladder.participantsCount)
        // The team of player 5 (order 1) comes before the team of 1 and 2 (order 2).
        assertEquals(listOf(5, 1), latest.teams.map { (it.player1 as Player).id.value })
        // Player 6 is not in the box, so that slot holds an AnonymousPlayer, while team 1 and 2
        // keeps both real players.
        assertTrue(latest.teams[0].player2 is AnonymousPlayer)
        assertEquals(2, (latest.teams[1].player2 as Player).id.value)
    }
}
