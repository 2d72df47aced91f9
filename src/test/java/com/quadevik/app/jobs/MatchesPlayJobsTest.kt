/*
 * Exercises the agenda and match-details flows under Robolectric against a fake backend that
 * `start` creates before each test. `state` reads the live backend state on every access, so a
 * test can change fixtures before or during a run and the app sees the change on its next request.
 * The helpers go from a signed-in MainActivity through the Find tab into AgendaActivity, choose
 * tabs, find list rows by forcing a tall layout, and wait for exact entries in the backend log.
 * Each test then checks what the screen shows and how the app's requests changed the backend
 * state.
 */
package com.quadevik.app.jobs

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import backend.State
import com.google.android.material.tabs.TabLayout
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.agenda.AgendaActivity
import com.quadevik.presentation.feature.agenda.invites.MatchInvitesFragment
import com.quadevik.presentation.feature.agenda.planned.PlannedMatchesFragment
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.main.find.FindFragment
import com.quadevik.presentation.feature.match.addscore.AddScoreDialog
import com.quadevik.presentation.feature.match.changedate.ChangeDateDialog
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.feature.match.filter.MatchFilterDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/**
 * The match jobs a player plays out from the agenda: answering invites and browsing open games, the planned games
 * (cancel, change the date), entering a score or forfeit, and the match details screen, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class MatchesPlayJobsTest {

    private lateinit var backend: Backend
    /**
     * A getter, not a stored copy, so it always follows the `backend` that the current test
     * started.
     */
    private val state: State get() = backend.state

    /**
     * `lateinit` is assigned here before every test, so helpers and tests must not read `backend`
     * from an initializer.
     */
    @Before fun start() { backend = AppHarness.startBackend() }
    @After fun stop() = AppHarness.stop(backend)

    /** The Find tab's game-invites row opens the agenda on its invites tab. */
    private fun agenda(email: String = "player1@example.test", main: MainActivity = AppHarness.startSignedIn(email)): AgendaActivity {
        click(main.findViewById(R.id.findTabWidget))
        // The invites row is nested inside the Find games section, and the test waits until it is
        // visible before tapping it.
        val invites = page<FindFragment>(main).findViewById<View>(R.id.findGamesSection).findViewById<View>(R.id.agendaGameInvitesLayout)
        settle { invites.visibility == View.VISIBLE }
        click(invites)
        return AppHarness.reach(AgendaActivity::class.java)
    }

    private fun planned(agenda: AgendaActivity): View {
        // Tab 1 is the planned tab, whose content is PlannedMatchesFragment.
        agenda.findViewById<TabLayout>(R.id.agendaTabLayout).getTabAt(1)!!.select()
        return page<PlannedMatchesFragment>(agenda)
    }

    /** The view of the screen's fragment (a tab or a dialog) of type [F], once it is there. */
    private inline fun <reified F : Fragment> page(activity: FragmentActivity): View {
        // Waits for a fragment of type F that has a view, then returns the first fragment of that
        // type.
        settle { activity.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is F }.requireView()
    }

    /**
     * Collects EditTexts depth-first in child order and returns an empty list for any other leaf;
     * callers destructure the result as (mine, theirs), which throws when fewer than two are
     * found.
     */
    private fun edits(view: View): List<EditText> =
        if (view is EditText) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()

    private fun texts(view: View) = AppHarness.texts(view)

    /** The row of the agenda list on [page] that shows [text], once it is there. */
    private fun row(page: View, text: String): View = row(page.findViewById(R.id.plannedMatchesRv)) { text in texts(it) }

    private fun row(list: RecyclerView, which: (View) -> Boolean): View {
        var found: View? = null
        settle {
            // An UNSPECIFIED measure and a 20000-pixel-tall layout make the list lay out far more
            // rows than a screen would hold, so rows further down become children that can be
            // searched.
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(which)
            found != null
        }
        return found!!
    }

    private fun shows(page: View, text: String) = text in texts(page.findViewById(R.id.plannedMatchesRv))

    private fun gone(page: View, text: String) = settle { !shows(page, text) }

    /**
     * `contains` on the log needs an exact entry, so requests with a query string are checked
     * elsewhere with `startsWith`.
     */
    private fun logged(request: String) = settle { backend.log.contains(request) }

    /** In the change-date sheet on [host], picks the day five days ahead and sets it on match 4. */
    private fun movesMatch4ToDay5(host: FragmentActivity) {
        val change = page<ChangeDateDialog>(host)
        val days = change.findViewById<RecyclerView>(R.id.dateRv)
        // Waits on adapter position 5, not on a child index, so the tile is clicked only once its
        // holder is bound.
        settle { days.findViewHolderForAdapterPosition(5) != null }
        click(days.findViewHolderForAdapterPosition(5)!!.itemView)
        click(change.findViewById(R.id.setDateBtn))
        logged("PUT /api/v4/matches/4")
        // State.day(5) is compared with the stored date, so the picked tile and the backend must
        // agree on the date.
        assertEquals(State.day(5), state.matches[4]!!.date)
    }

    private fun tapOnceShown(screen: Activity, id: Int) {
        val view = screen.findViewById<View>(id)
        settle { view.visibility == View.VISIBLE && view.hasOnClickListeners() } // shown by the layout, live once the match is bound
        click(view)
    }

    /** Taps [button] of the alert the app shows. */
    private fun answer(button: Int) {
        // Waits until the latest dialog is a showing AlertDialog; the cancel tests pass
        // `negative_btn` and then expect the DELETE request.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        click((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(button)!!)
    }

    @Test
    fun answerInvitesAndBrowseOpenGames() {
        val agenda = agenda()
        val invites = page<MatchInvitesFragment>(agenda)
        // Opening the invites tab loads the inbox and the open games, queried by both club and
        // city.
        logged("GET /api/v4/matches/inbox")
        assertTrue(backend.log.any { it.startsWith("GET /api/v4/matches/open?club_id=1") })
        assertTrue(backend.log.any { it.startsWith("GET /api/v4/matches/open?city_id=1") })
        click(row(invites, "Bram").findViewById(R.id.btn_accept))
        logged("POST /api/v4/matches/2/accept")
        // An accepted invite leaves the invites list, and the match becomes scheduled once user 1
        // has accepted.
        gone(invites, "Bram")
        assertTrue(state.matches[2]!!.accepted.contains(1))
        assertEquals("scheduled", state.matches[2]!!.status)

        click(row(invites, "Carla").findViewById(R.id.btn_reject))
        logged("POST /api/v4/matches/3/reject")
        assertTrue(state.matches[3]!!.rejected.contains(1))
    }

    @Test
    fun plannedGamesCancelAndChangeDate() {
        val agenda = agenda()
        val planned = planned(agenda)
        // Waits for both planned rows before the test starts acting on them.
        row(planned, "Bram"); row(planned, "Carla")
        assertTrue(backend.log.any { it.startsWith("GET /api/v4/users/1/matches") && it.contains("status=scheduled") })
        logged("GET /api/v4/matches/outbox")

        // The first row containing "Cancel" is user 1's own match 1; confirming deletes it and
        // removes the sent-invites row.
        click(row(planned, "Cancel").findViewById(R.id.gameCancelTv))
        answer(R.id.negative_btn)
        logged("DELETE /api/v4/matches/1")
        gone(planned, "Sent invites")
        assertFalse(state.matches.containsKey(1))

        click(row(planned, "Bram").findViewById(R.id.gameChangeDateTv))
        movesMatch4ToDay5(agenda)
    }

    @Test
    fun plannedGamesFreshOnOpenAndOnPullToRefresh() {
        val main = AppHarness.startSignedIn()
        val first = agenda(main = main)
        click(row(page<MatchInvitesFragment>(first), "Bram").findViewById(R.id.btn_accept))
        logged("POST /api/v4/matches/2/accept")
        // Closing the first agenda and opening a new one checks that the planned tab loads fresh
        // data on open.
        first.finish()
        val planned = planned(agenda(main = main))
        val list = planned.findViewById<RecyclerView>(R.id.plannedMatchesRv)
        // The new agenda should show the name twice: once in the accepted invite and once in the
        // existing game.
        row(list) { texts(list).count { text -> text == "Bram" } == 2 } // the accepted invite joins my game with Bram

        // The backend is changed directly, so only the pull to refresh can bring the change to the
        // screen.
        state.matches[1]!!.apply { accepted.add(5); invited.clear(); status = "scheduled" } // Eva accepts elsewhere
        AppHarness.pull(planned.findViewById(R.id.plannedMatchesRefreshLayout))
        row(planned, "Eva")
        gone(planned, "Sent invites")
    }

    @Test
    fun invitesTabPullToRefreshShowsNewInvitesAndOpenGames() {
        val invites = page<MatchInvitesFragment>(agenda())
        row(invites, "Bram")
        // Both matches are added to the backend after the tab has loaded, so only a refresh can
        // show them.
        state.match(10, 3, 1, "closed", "open", 2, "07:15:00", "08:45:00").invited.add(1) // Carla invites me
        state.match(11, 7, 1, "open", "open", 3, "19:45:00", "21:15:00").filterClubId = 3 // Gijs's open game, city 1
        AppHarness.pull(invites.findViewById(R.id.plannedMatchesRefreshLayout))
        // The row is found by the start time, which is shown without seconds or a leading zero.
        row(invites, "7:15")
        row(invites, "Gijs")
    }

    @Test
    fun agendaPullToRefreshEndsItsSpinnerWithNothingNewAndOffline() {
        val agenda = agenda()
        val invites = page<MatchInvitesFragment>(agenda).also { row(it, "Bram") }
        val planned = planned(agenda).also { row(it, "Sent invites") }
        AppHarness.quiet(backend)
        // Pulls to refresh and waits until the spinner stops.
        fun pullEnds(tab: View) = tab.findViewById<SwipeRefreshLayout>(R.id.plannedMatchesRefreshLayout).let { AppHarness.pull(it); settle { !it.isRefreshing } }
        pullEnds(planned)
        AppHarness.quiet(backend)
        // With the backend stopped the refresh requests fail, and both tabs must still end their
        // spinners.
        backend.stop()
        pullEnds(invites)
        pullEnds(planned)
    }

    /** The agenda and the score sheet of planned game [id] with [name], moved to [day] days from today, opened from its row. */
    private fun scoreSheet(id: Int, name: String, day: Int): Pair<AgendaActivity, View> {
        // The date is changed before the agenda loads, so the fetched row uses the new day and
        // offers the add-score button.
        state.matches[id]!!.date = State.day(day)
        val agenda = agenda()
        click(row(planned(agenda), name).findViewById(R.id.gameAddScoreTv))
        // The score sheet fetches the match before it shows, so the helper waits for that GET.
        return agenda to page<AddScoreDialog>(agenda).also { logged("GET /api/v4/matches/$id") }
    }

    @Test
    fun enterScore() {
        val (agenda, score) = scoreSheet(4, "Bram", -1)
        click(score.findViewById(R.id.confirmBtn))
        // Confirming with no set entered shows the no-sets error and sends nothing.
        settle { ShadowToast.getTextOfLatestToast() == agenda.getString(R.string.error_match_result_no_sets) }
        val (mine, theirs) = edits(score.findViewById(R.id.firstGameScoresGsw))
        mine.setText("6"); theirs.setText("3")
        // Tapping the first name chooses that player as the winner, which is stored as user 1.
        click(score.findViewById(R.id.winnerFirstNameTv))
        click(score.findViewById(R.id.confirmBtn))
        logged("POST /api/v4/matches/4/results")
        gone(planned(agenda), "Bram")
        settle { agenda.supportFragmentManager.fragments.none { it is AddScoreDialog } }
        val match = state.matches[4]!!
        assertEquals("closed", match.status)
        assertEquals(1, match.winner)
        assertFalse(match.forfeit)
        assertEquals(listOf(6, 3), match.results.map { it.scores.single()[2] })
        // Only requests logged after the results POST count, so the closed-matches reload is
        // checked to follow the score submission.
        val after = backend.log.toList().let { it.drop(it.indexOf("POST /api/v4/matches/4/results")) }
        assertTrue(after.any { it.endsWith("/users/1/matches?page=1&count=50&status=closed") })
    }

    @Test
    fun enterScoreSetsInAnyOrder() {
        val (_, score) = scoreSheet(4, "Bram", -1)
        edits(score.findViewById(R.id.secondGameScoresGsw)).let { (mine, theirs) -> mine.setText("6"); theirs.setText("4") }
        edits(score.findViewById(R.id.firstGameScoresGsw)).let { (mine, theirs) -> mine.setText("6"); theirs.setText("3") }
        click(score.findViewById(R.id.winnerFirstNameTv))
        click(score.findViewById(R.id.confirmBtn))
        logged("POST /api/v4/matches/4/results")
        // The second set is filled in first, yet the results come back ordered by set, with the
        // first set's scores first.
        assertEquals(listOf(listOf(1 to 6, 2 to 6), listOf(1 to 3, 2 to 4)),
            state.matches[4]!!.results.map { result -> result.scores.map { it[1] to it[2] } })
    }

    @Test
    fun forfeitAsksForTheSetsFirst() {
        val (_, score) = scoreSheet(9, "Carla", -2)
        click(score.findViewById(R.id.defaultBtn))
        // Default without any set entered shows this exact toast; once a set is entered, the
        // forfeit request is sent instead of a results request.
        settle { ShadowToast.getTextOfLatestToast() == "Please select, Who defaults this match?" }
        val (mine, theirs) = edits(score.findViewById(R.id.firstGameScoresGsw))
        mine.setText("6"); theirs.setText("0")
        click(score.findViewById(R.id.defaultBtn))
        logged("POST /api/v4/matches/9/forfeit")
        val match = state.matches[9]!!
        assertTrue(match.forfeit)
        assertEquals("closed", match.status)
        assertEquals(1, match.winner)
        assertFalse(backend.log.contains("POST /api/v4/matches/9/results"))
    }

    @Test
    fun matchDetailsInviteMoreConnections() {
        val details = myOpenMatchDetails()
        val connections = details.findViewById<RecyclerView>(R.id.connectionsRv)
        tapOnceShown(details, R.id.change_invitees)
        click(row(connections) { "Bram Jansen" in texts(it) })
        val invite = details.findViewById<TextView>(R.id.inviteConnectionsBtn)
        settle { invite.text == "Invite (1)" }
        click(invite)
        logged("PUT /api/v4/matches/1")
        // The chosen connection is added after the existing invitees.
        assertEquals(listOf(5, 7, 2), state.matches[1]!!.invited)
        row(connections) { "Bram Jansen" in texts(it) && "Pending" in texts(it) }
    }

    @Test
    fun matchDetailsOfAnInviteAccepts() {
        val agenda = agenda()
        click(row(page<MatchInvitesFragment>(agenda), "Bram"))
        val opened = AppHarness.started()
        // Built through a controller so the activity can be rotated, and accept must still work
        // after the rotation.
        val screen = Robolectric.buildActivity(MatchDetailsActivityNew::class.java, opened).setup()
        logged("GET /api/v4/matches/2")
        val details = AppHarness.rotate(screen, opened) // a rotation keeps accept and reject
        val accept = details.findViewById<View>(R.id.action_accept)
        settle { accept.visibility == View.VISIBLE }
        click(accept)
        logged("POST /api/v4/matches/2/accept")
        // Once the invite is accepted the accept button hides, and user 1 is added after the
        // creator.
        settle { accept.visibility == View.GONE }
        assertEquals(listOf(2, 1), state.matches[2]!!.accepted)
        assertEquals("scheduled", state.matches[2]!!.status)
    }

    /** Match details of my own open match (the outbox row's edit button): player1's match 1 unless told. */
    private fun myOpenMatchDetails(email: String = "player1@example.test", id: Int = 1): MatchDetailsActivityNew {
        val planned = planned(agenda(email))
        // The first row with an edit button is the user's own open match.
        click(row(planned.findViewById(R.id.plannedMatchesRv)) { it.findViewById<View>(R.id.gameEditTv) != null }.findViewById(R.id.gameEditTv))
        return AppHarness.reach(MatchDetailsActivityNew::class.java).also { logged("GET /api/v4/matches/$id") }
    }

    /** Match details of my planned game with Bram (Home's first row). */
    private fun plannedGameDetails(): MatchDetailsActivityNew {
        val home = AppHarness.startSignedIn().findViewById<RecyclerView>(R.id.matchesRv)
        settle { home.findViewHolderForAdapterPosition(0) != null && "Bram" in texts(home) }
        // Uses adapter position 0 so the tap hits Home's first bound row.
        click(home.findViewHolderForAdapterPosition(0)!!.itemView)
        return AppHarness.reach(MatchDetailsActivityNew::class.java).also { logged("GET /api/v4/matches/4") }
    }

    @Test
    fun matchDetailsEditsTheOpenInviteFilter() {
        val details = myOpenMatchDetails("player3@example.test", 3)
        settle { details.findViewById<View>(R.id.filter_section).visibility == View.VISIBLE }
        click(details.findViewById(R.id.change_filter_info))
        val sheet = page<MatchFilterDialog>(details)
        // The filter sheet shows the stored rating range before anything is edited.
        settle { texts(sheet.findViewById(R.id.ratingRangeTv)) == listOf("8 - 4") }
        val apply = sheet.findViewById<View>(R.id.setFilterTv)
        val gender = sheet.findViewById<View>(R.id.genderDdw).findViewById<AutoCompleteTextView>(R.id.titleTv)
        // Typing filters the gender dropdown down to a single entry; picking it enables the apply
        // button.
        gender.setText("Fe")
        settle { gender.adapter.count == 1 }
        gender.showDropDown()
        val choices = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        choices.performItemClick(choices, 0, 0)
        settle { apply.isEnabled }
        click(apply)
        logged("PUT /api/v4/matches/3")
        assertEquals("female", state.matches[3]!!.filterGender)
        settle { details.findViewById<TextView>(R.id.genderText).text == "Female" }
    }

    @Test
    fun matchDetailsInvitesByLinkThroughACalendarEvent() {
        val details = myOpenMatchDetails()
        tapOnceShown(details, R.id.change_invitees)
        click(details.findViewById(R.id.inviteFriendsBtn))
        val event = AppHarness.started()
        // Inviting by link opens a calendar insert intent whose description starts with the share
        // link.
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION)!!.startsWith("https://matchshare.example/"))
    }

    @Test
    fun matchDetailsOpensTheMatchChat() {
        val details = plannedGameDetails()
        tapOnceShown(details, R.id.action_chat)
        val opened = AppHarness.started()
        assertEquals(ChatMessagesActivity::class.java.name, opened.component!!.className)
        // The chat screen receives the match id under the same extra key used for results.
        assertEquals(4, opened.getIntExtra("com.quadevik.scala.MATCH_ID", -1))
    }

    @Test
    fun matchDetailsOfAnInviteDeclines() {
        click(row(page<MatchInvitesFragment>(agenda()), "Bram"))
        val details = AppHarness.reach(MatchDetailsActivityNew::class.java)
        tapOnceShown(details, R.id.action_reject)
        logged("POST /api/v4/matches/2/reject")
        // Rejecting an invite closes the details screen.
        assertTrue(details.isFinishing)
        assertTrue(state.matches[2]!!.rejected.contains(1))
    }

    @Test
    fun matchDetailsCancelsMyOpenMatch() {
        val details = myOpenMatchDetails()
        tapOnceShown(details, R.id.delete_image)
        // Confirming with the negative button deletes the match and closes the details screen.
        answer(R.id.negative_btn)
        logged("DELETE /api/v4/matches/1")
        assertTrue(details.isFinishing)
        assertFalse(state.matches.containsKey(1))
    }

    @Test
    fun matchDetailsOfAPlannedGameChangesTheDateOpensAPlayerAndTheScore() {
        val details = plannedGameDetails()
        settle { details.findViewById<TextView>(R.id.player2NameTv).text == "Bram" }

        click(details.findViewById(R.id.change_general_info))
        // The date sheet here is hosted by the details activity, not by the agenda.
        movesMatch4ToDay5(details)

        click(details.findViewById(R.id.player2AvatarIv))
        // The avatar opens a UserDialog on the details screen, not a new activity.
        val player = page<UserDialog>(details)
        settle { texts(player).any { "Bram" in it } }
        click(details.findViewById(R.id.change_scores))
        page<AddScoreDialog>(details)
    }
}
