/*
 * Robolectric tests for the players features: the profile tab with its invites, suggested players
 * and the filter, player search, the user's own and other players' connections, the profile screen
 * and the user sheet. They run on a tall screen against a fresh in-process Backend, click real
 * views and poll with a local settle that prints the server's request log when a condition never
 * becomes true. The checks read that log and the server's connection records. Screens started for
 * a result are driven by hand: openFilter takes the started activity, and applyFilter passes the
 * filter's result back to the suggestions screen. conn creates connection records through a
 * non-public constructor so tests can add them to server state.
 */
package com.quadevik.app.jobs

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.State
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.texts
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.connections.find.PlayersSearchActivity
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersActivity
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import org.koin.java.KoinJavaComponent
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.entities.user.IUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.GlobalScope
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase
import com.quadevik.presentation.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 17, 19, 20, 21: my profile, finding players, my connections, another player's profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PlayersJobsTest {

    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = AppHarness.startBackend()
    }

    @After
    fun stop() = AppHarness.stop(backend)

    @Test
    fun profileTabShowsConnectionsInvitesResultsAndAnswersInvites() {
        // A pending invite from user 6 to user 1, so the received section holds two invites.
        backend.state.conns.add(conn(6, 1, "pending"))
        val main = profileTab()
        settle { shows(main, "Daan Visser", "Finn Mulder", "Eva Smit", "Recent") }
        val rv = main.findViewById<RecyclerView>(R.id.profileRv)
        assertTrue(shows(main, "Anna de Vries", "2 connections", "Received", "Sent"))
        assertTrue(backend.log.containsAll(listOf("GET /api/v4/user", "GET /api/v4/connections",
            "GET /api/v4/connections/invites/received", "GET /api/v4/connections/invites/sent")))

        // Accepting Daan Visser's invite raises the connection count from 2 to 3 and marks the
        // server record accepted.
        click(row(rv, "Daan Visser").findViewById(R.id.acceptInboxIv))
        settle { shows(main, "3 connections") && !shows(main, "Daan Visser") }
        assertEquals("accepted", backend.state.conn(1, 4).status)

        // Once the second invite is rejected, the received section disappears; the rejected record
        // stays on the server.
        click(row(rv, "Finn Mulder").findViewById(R.id.rejectInboxIv))
        settle { !shows(main, "Received") }
        assertEquals("rejected", backend.state.conn(1, 6).status)

        // Revoking a sent invite deletes the server record entirely, which empties the sent
        // section.
        click(row(rv, "Eva Smit").findViewById(R.id.rejectOutboxIv))
        settle { !shows(main, "Sent") }
        assertNull(backend.state.conn(1, 5))
        assertTrue(shows(main, "3 connections", "Recent"))
    }

    @Test
    fun findPlayersSuggestsConnectsFiltersAndSearches() {
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.findTabWidget))
        settle { main.findViewById<View>(R.id.findPlayersSection) != null }
        // The section header opens the suggested players screen, which loads suggestions.
        click(main.findViewById<View>(R.id.findPlayersSection).findViewById(R.id.sectionHeaderLayout))
        val suggested = AppHarness.next()
        settle { shows(suggested, "Finn", "Gijs") }
        assertTrue("GET /api/v4/connections/suggestions" in backend.log)

        // Connecting to Gijs creates a pending record from 1 to 7 and drops his row from the
        // suggestions.
        click(row(suggested.findViewById(R.id.playersRv), "Gijs").findViewById(R.id.suggestedPlayerConnectBtn))
        settle { backend.state.conn(1, 7) != null && !shows(suggested, "Gijs") }
        assertEquals("pending", backend.state.conn(1, 7).status)

        val filter = openFilter(suggested)
        settle { "GET /api/v4/clubs" in backend.log && "GET /api/v4/cities" in backend.log }
        click(filter.findViewById(R.id.sportPadelBtn))
        applyFilter(suggested, filter, R.id.applyBtn)
        settle { backend.log.any { it.startsWith("GET /api/v4/connections/filters") } }
        // The full expected request is pinned, so the order of its parameters matters: padel gives
        // sport_id=2 with a rating range of 0 to 10.
        assertEquals("GET /api/v4/connections/filters?sport_id=2&rating_to=10&rating_from=0", backend.log.last { it.startsWith("GET /api/v4/connections/filters") })
        settle { shows(suggested, "Finn") && !shows(suggested, "Bram") && !shows(suggested, "Carla") }

        click(suggested.findViewById(R.id.findLayout))
        val search = AppHarness.next()
        search.findViewById<SearchView>(R.id.friendsSv).setQuery("boer", true)
        settle { shows(search, "Gijs de Boer") }
        assertTrue("GET /api/v4/connections/search?query=boer" in backend.log)
        // Tapping the user widget in a search row opens the user sheet.
        click(row(search.findViewById(R.id.friendsRv), "Gijs de Boer").findViewById(R.id.scalaUserWidget))
        val sheet = sheet(search as FragmentActivity)
        settle { sheet.view != null && texts(sheet.view!!).containsAll(listOf("Gijs de Boer", "Revoke")) }
    }

    @Test
    fun filterKeepsTheChosenSportAndClearingItBringsBackAllSuggestions() {
        // Changes Finn's ratings so that the tennis filter keeps Gijs and leaves Finn out.
        backend.state.users[6]!!.ratings.remove(1)
        AppHarness.startSignedIn()
        val suggested = AppHarness.launch(SuggestedPlayersActivity::class.java)
        settle { shows(suggested, "Finn", "Gijs") }
        val filter = openFilter(suggested)
        click(filter.findViewById(R.id.sportTennisBtn))
        applyFilter(suggested, filter, R.id.applyBtn)
        // The newest logged request must be the tennis filter request.
        settle { backend.log.last().startsWith("GET /api/v4/connections/filters?sport_id=1&") && shows(suggested, "Gijs") && !shows(suggested, "Finn") }

        val again = openFilter(suggested)
        // The reopened filter still has tennis checked.
        assertTrue(again.findViewById<CompoundButton>(R.id.sportTennisBtn).isChecked)
        val before = backend.log.count { it == "GET /api/v4/connections/suggestions" }
        // Clear must fetch the unfiltered suggestions again, so both players come back.
        applyFilter(suggested, again, R.id.clearBtn)
        settle { backend.log.count { it == "GET /api/v4/connections/suggestions" } > before && shows(suggested, "Finn", "Gijs") }
    }

    @Test
    fun myConnectionsRemovesOneAndOpensAnother() {
        val main = profileTab()
        settle { shows(main, "2 connections") }
        click(main.findViewById(R.id.connectionsLayout))
        val mine = AppHarness.next()
        settle { shows(mine, "My connections", "Bram Jansen", "Carla Bakker") }

        // The row's action icon opens a confirmation that names Bram, and its negative button
        // confirms the removal.
        click(actionOf(row(mine.findViewById(R.id.connectionsRv), "Bram Jansen")))
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(texts(confirm.window!!.decorView).any { "Bram" in it })
        click(confirm.findViewById(R.id.negative_btn))
        settle { !shows(mine, "Bram Jansen") }
        // The delete request is for user 2, and the server record from 1 to 2 is gone.
        assertTrue("DELETE /api/v4/connections/2" in backend.log)
        assertNull(backend.state.conn(1, 2))

        click(row(mine.findViewById(R.id.connectionsRv), "Carla Bakker").findViewById(R.id.scalaUserWidget))
        val profile = AppHarness.next() as UserProfileActivity
        settle { shows(profile, "Carla's profile", "Remove") }
        assertTrue("GET /api/v4/users/3" in backend.log)
    }

    @Test
    fun anotherPlayersProfileFromTheUserSheetAcceptsOpensChatAndConnections() {
        val main = profileTab()
        settle { shows(main, "Daan Visser") }
        // Tapping the inbox card opens the user sheet, which offers Accept for this invite.
        click(row(main.findViewById(R.id.profileRv), "Daan Visser").findViewById(R.id.inboxCardView))
        val sheet = sheet(main)
        settle { sheet.view != null && "Daan Visser" in texts(sheet.view!!) && "Accept" in texts(sheet.view!!) }

        click(sheet.view!!.findViewById(R.id.profileBtn))
        val profile = AppHarness.next() as UserProfileActivity
        settle { shows(profile, "Daan's profile", "Accept", "Recent") }
        assertTrue(backend.log.containsAll(listOf("GET /api/v4/users/4", "GET /api/v4/users/4/connections")))
        // The profile also loads Daan's closed matches.
        assertTrue(backend.log.any { it.startsWith("GET /api/v4/users/4/matches") && "status=closed" in it })

        click(profile.findViewById(R.id.actionBtn))
        // Once accepted, the button reads Remove and the chat icon becomes visible.
        settle { shows(profile, "Remove") && profile.findViewById<View>(R.id.chatIv).visibility == View.VISIBLE }
        assertEquals("accepted", backend.state.conn(1, 4).status)

        click(profile.findViewById(R.id.chatIv))
        // The chat screen is only checked by peeking at the intent.
        settle { started() != null }
        assertEquals(ChatMessagesActivity::class.java.name, started()!!.component!!.className)
        // Takes the chat intent off the started queue so the next AppHarness.next returns the
        // connections screen.
        app().nextStartedActivity

        click(profile.findViewById(R.id.connectionsLayout))
        val connections = AppHarness.next()
        settle { shows(connections, "Connections of Daan", "Anna de Vries") }
        assertTrue("GET /api/v4/users/4/connections" in backend.log)
    }

    @Test
    fun profileScreenButtonsFollowTheRelation() {
        // An accepted link between Bram and Gijs, so Gijs appears among Bram's connections.
        backend.state.conns.add(conn(2, 7, "accepted"))
        AppHarness.startSignedIn()
        val profile = AppHarness.launch(UserProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("com.quadevik.scala.USER_ID", 2))
        settle { shows(profile, "Bram's profile", "Remove") }

        // The action button opens a confirmation; its negative button removes the connection and
        // hides the chat icon.
        click(profile.findViewById(R.id.actionBtn))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn))
        settle { shows(profile, "Connect") }
        assertNull(backend.state.conn(1, 2))
        assertEquals(View.GONE, profile.findViewById<View>(R.id.chatIv).visibility)

        // Connect creates a pending invite and turns the button to Revoke; Revoke deletes the
        // record again.
        click(profile.findViewById(R.id.actionBtn))
        settle { shows(profile, "Revoke") }
        assertEquals("pending", backend.state.conn(1, 2).status)
        click(profile.findViewById(R.id.actionBtn))
        settle { shows(profile, "Connect") && backend.state.conn(1, 2) == null }

        click(profile.findViewById(R.id.connectionsLayout))
        val theirs = AppHarness.next()
        settle { shows(theirs, "Connections of Bram", "Gijs de Boer", "Carla Bakker") }
        // The action icon on Gijs's row in Bram's connections sends an invite from player 1.
        click(actionOf(row(theirs.findViewById(R.id.connectionsRv), "Gijs de Boer")))
        settle { backend.state.conn(1, 7) != null }
        assertEquals("pending", backend.state.conn(1, 7).status)
    }

    @Test
    fun userSheetInvitesAndRevokesAndSearchPicksAPlayer() {
        AppHarness.startSignedIn()
        val search = AppHarness.launch(PlayersSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.friendsSv).setQuery("finn", true)
        settle { shows(search, "Finn Mulder") }
        click(row(search.findViewById(R.id.friendsRv), "Finn Mulder").findViewById(R.id.scalaUserWidget))
        val sheet = sheet(search)
        settle { sheet.view != null && "Connect" in texts(sheet.view!!) }
        // The sheet's action button toggles between Connect, which creates a pending record, and
        // Revoke, which deletes it.
        click(sheet.view!!.findViewById(R.id.actionBtn))
        settle { "Revoke" in texts(sheet.view!!) }
        assertEquals("pending", backend.state.conn(1, 6).status)
        click(sheet.view!!.findViewById(R.id.actionBtn))
        settle { "Connect" in texts(sheet.view!!) }
        assertNull(backend.state.conn(1, 6))

        // With the pick flag, tapping a row ends the screen with RESULT_OK instead of opening a
        // sheet.
        val pick = AppHarness.launch(PlayersSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlayersSearchActivity::class.java).putExtra("com.quadevik.scala.PICK_USER", true))
        pick.findViewById<SearchView>(R.id.friendsSv).setQuery("smit", true)
        settle { shows(pick, "Eva Smit") }
        click(row(pick.findViewById(R.id.friendsRv), "Eva Smit").findViewById(R.id.scalaUserWidget))
        settle { pick.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // After the pick, getCurrentUser must return user 5; the cast fails the test if the result
        // is not a Success.
        val held = runBlocking { KoinJavaComponent.get(AdminOperations::class.java).getCurrentUser() }
        assertEquals(5, (held as Either.Success<IUser>).value.id().value)
    }

    @Test
    fun failedAnswersAndEmptySearchesSayWhy() {
        val main = profileTab()
        settle { shows(main, "Daan Visser") }
        // The record is removed on the server, so the accept request fails while the invite is
        // still on screen.
        backend.state.conns.remove(backend.state.conn(1, 4))
        click(row(main.findViewById(R.id.profileRv), "Daan Visser").findViewById(R.id.acceptInboxIv))
        settle { shows(main, "Could not accept the invite") }
        // The failed accept leaves the row and the connection count unchanged.
        assertTrue(shows(main, "Daan Visser", "2 connections"))

        val search = AppHarness.launch(PlayersSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.friendsSv).setQuery("nobody", true)
        settle { shows(search, "No results for \"nobody\"") }
    }

    @Test
    fun connectionsOverviewAtStartReportsALoadThatFails() {
        AppHarness.signInFromStart()
        AppHarness.started() // Home is on its way; nothing has loaded the connections yet
        // With the server stopped, the use case's load must fail; the success callback is ignored
        // and the failure callback records the error.
        backend.stop()
        var failure: IFailure? = null
        KoinJavaComponent.get(LoadConnectionsOverviewUseCase::class.java).execute(GlobalScope, Unit, {}, { failure = it })
        settle { failure != null }
    }

    // ---- helpers

    private fun openFilter(suggested: Activity): Activity {
        // Waits for the filter intent to be queued, then takes the filter screen it started.
        click(suggested.findViewById(R.id.filterFab))
        settle { started() != null }
        return AppHarness.next()
    }

    private fun applyFilter(suggested: Activity, filter: Activity, button: Int) {
        // The filter's own intent serves as the request when its result is passed back.
        val request = filter.intent
        click(filter.findViewById(button))
        settle { filter.isFinishing }
        // The filter's result code and data are passed back by hand, so the suggestions screen
        // runs its result handling.
        shadowOf(suggested).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    /**
     * Sets the constructor accessible so the non-public (from, to, status) constructor can be
     * called.
     */
    private fun conn(from: Int, to: Int, status: String): State.Conn =
        State.Conn::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(from, to, status)

    private fun profileTab(): MainActivity {
        // No waiting happens here, so callers settle on the text they need.
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.profileTabWidget))
        return main
    }

    private fun app() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Peeks without removing the intent, so a later AppHarness.next or nextStartedActivity still
     * sees it.
     */
    private fun started(): Intent? = app().peekNextStartedActivity()

    /**
     * Waits for a UserDialog fragment and returns the first one.
     */
    private fun sheet(activity: FragmentActivity): UserDialog {
        settle { activity.supportFragmentManager.fragments.any { it is UserDialog } }
        return activity.supportFragmentManager.fragments.filterIsInstance<UserDialog>().first()
    }

    /** The action icon of a user row (its id is renumbered by the widget). */
    private fun actionOf(row: View): View = descendants(row).filterIsInstance<ImageView>().last { it.hasOnClickListeners() }

    /**
     * Lists the view and then each of its descendants in depth-first pre-order, so actionOf picks
     * the last clickable image in that order.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /**
     * On a timeout, the request log is printed before the assertion is thrown again.
     */
    private fun settle(done: () -> Boolean) = try {
        AppHarness.settle(done = done)
    } catch (e: AssertionError) {
        println("LOG " + backend.log)
        throw e
    }

    /**
     * Every given text must appear somewhere on screen, in any order.
     */
    private fun shows(activity: Activity, vararg text: String) = AppHarness.screenText(activity).containsAll(text.toList())

    /**
     * Searches only rows that are laid out, with no scrolling, and first throws if none has the
     * text; the tall screen configuration keeps more rows laid out at once.
     */
    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }
}
