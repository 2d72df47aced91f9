/*
 * Covers the League, Cycle and User extensions: picking cycles by status or position, collecting a
 * cycle's teams by competition type and status, and deciding whether a profile is filled. Small
 * builders fill every constructor argument the tests don't care about with fixed values, so each
 * test states only the fields that decide the outcome.
 */
package com.quadevik.domain.player

import com.quadevik.domain.datatypes.DateTime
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
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import org.junit.Assert.*
import org.junit.Test

class DomainExtensionsTest {

    /**
     * All cycle and league dates use this one instant, so no result below depends on dates.
     */
    private val epoch = DateTime(0)

    private fun cycle(id: Int, status: CycleStatus, type: CompetitionType = CompetitionType.BOX,
                      latestBox: Box? = null, boxes: List<Box> = emptyList(), joined: List<Team>? = null) =
        Cycle(CycleId(id), 1, type, CycleDate(epoch, epoch, epoch, epoch), status, null, latestBox, boxes, joined)

    private fun league(vararg cycles: Cycle) = League(
        LeagueId(1), "Summer", null, LeagueDate(null, null, epoch, epoch), SportType.TENNIS,
        competitionType = CompetitionType.BOX, isActive = true, isPublic = true, price = null, cycles = cycles.toList()
    )

    private fun player(id: Int) = Player(
        UserId(id), Profile("P$id", "L$id", gender = Gender.NONE), SportProfile(), UserRelationStatus.NONE, null, null
    )

    /**
     * The partner gets the id plus 100, and two teams built from the same id are equal, which the
     * list assertions rely on.
     */
    private fun team(id: Int) = Team(player(id), player(id + 100))

    private fun box(id: Int, vararg teams: Team) = Box(BoxId(id), BoxType.DOUBLES, 1, id, teams = teams.toList())

    @Test
    fun leagueCyclesAreFoundByStatusAndPosition() {
        val closed = cycle(1, CycleStatus.CLOSED)
        val ongoing = cycle(2, CycleStatus.ONGOING)
        val planned = cycle(3, CycleStatus.PLANNED)
        val running = league(closed, ongoing, planned)
        assertSame(ongoing, running.ongoingCycle)
        assertSame(planned, running.futureCycle)
        // The previous cycle is the last element of the list, whatever its status. Position counts
        // from the end, so 3 in a three-cycle list is the first element and 4 is out of range.
        assertSame(planned, running.getPreviousCycle())
        assertSame(closed, running.getLeagueCycle(3))
        assertNull(running.getLeagueCycle(4))

        val nextPlanned = cycle(4, CycleStatus.PLANNED)
        val between = league(closed, planned, nextPlanned)
        assertNull(between.ongoingCycle)
        // With two planned cycles, the future cycle is the first one in list order.
        assertSame(planned, between.futureCycle)
        assertSame(nextPlanned, between.getPreviousCycle())

        val finished = league(closed)
        assertNull(finished.futureCycle)
        // An empty league gives no previous cycle rather than throwing.
        assertNull(league().getPreviousCycle())
    }

    @Test
    fun cycleTeamsComeFromLatestBoxJoinedParticipantsOrAllBoxes() {
        // A ladder cycle takes only its latest box's teams, ignoring its other boxes, and has no
        // teams without a latest box.
        val ladder = cycle(1, CycleStatus.ONGOING, CompetitionType.LADDER, latestBox = box(9, team(1)), boxes = listOf(box(8, team(2))))
        assertEquals(listOf(team(1)), ladder.allTeams)
        assertEquals(emptyList<Team>(), cycle(1, CycleStatus.ONGOING, CompetitionType.LADDER).allTeams)

        // A planned box cycle lists its joined teams and ignores its boxes.
        val planned = cycle(2, CycleStatus.PLANNED, boxes = listOf(box(1, team(3))), joined = listOf(team(4), team(5)))
        assertEquals(listOf(team(4), team(5)), planned.allTeams)

        // An ongoing box cycle flattens every box's teams in box order and ignores joined teams.
        val ongoing = cycle(3, CycleStatus.ONGOING, boxes = listOf(box(1, team(6)), box(2, team(7), team(8))), joined = listOf(team(4)))
        assertEquals(listOf(team(6), team(7), team(8)), ongoing.allTeams)
    }

    @Test
    fun profileIsFilledOnlyWithEmailNamesAndASport() {
        // Each given sport is rated 4, and the first name is always set, so only email, last name
        // and sports vary.
        fun user(email: String?, lastName: String, vararg sports: SportType) = User(
            UserId(1), Profile("Ann", lastName, email = email, gender = Gender.FEMALE),
            SportProfile(sports.map { Sport(it, 4f) }.toSet()), UserRelationStatus.CURRENT
        )
        assertTrue(user("ann@example.test", "Lee", SportType.TENNIS).isProfileFilled)
        assertTrue(user("ann@example.test", "Lee", SportType.PADEL).isProfileFilled)
        // Tennis or padel alone is enough, but an empty or null email, an empty last name, or no
        // sport at all leaves the profile unfilled.
        assertFalse(user("", "Lee", SportType.TENNIS).isProfileFilled)
        assertFalse(user(null, "Lee", SportType.TENNIS).isProfileFilled)
        assertFalse(user("ann@example.test", "", SportType.TENNIS).isProfileFilled)
        assertFalse(user("ann@example.test", "Lee").isProfileFilled)
    }
}
