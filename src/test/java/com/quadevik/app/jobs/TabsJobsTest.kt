/*
 * Exercises MainActivity's Home, Feed and Find tabs under Robolectric against a backend started
 * for each test instance. The app's calendar writes go to a fake content provider. Tests tap views
 * through helpers that wait for fragments and rows, then check the shown texts, the intents the
 * app starts, the backend's state and its request log. The Calendar fake keeps events in memory so
 * tests can read which events the app inserted or moved.
 */
package com.quadevik.app.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.app.AppHarness.texts
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.agenda.AgendaActivity
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersActivity
import com.quadevik.presentation.feature.leagues.LeaguesActivity
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.main.feed.FeedFilterDialog
import com.quadevik.presentation.feature.main.feed.FeedFragment
import com.quadevik.presentation.feature.main.find.FindFragment
import com.quadevik.presentation.feature.main.home.HomeFragment
import com.quadevik.presentation.feature.match.create.CreateMatchActivity
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.feature.settings.UserSettingsActivity
import com.quadevik.scala.data.chat.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs of MainActivity's tabs: the Home dashboard, the results feed, the Find hub and the request for a new league. */
@RunWith(RobolectricTestRunner::class)
class TabsJobsTest {

    /** The device calendar: one writable calendar (id 3) and its events kept as rows, found by title as the app queries them. */
    class Calendar : ContentProvider() {
        /**
         * Each inserted event, with the _ID given to it on insert.
         */
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * A query on the calendars URI returns one row holding 3 as the only calendar. Any other
         * query returns the stored events whose title equals the first selection argument, with
         * every requested column read as a string. It fails if args or projection is null.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                if (uri == CalendarContract.Calendars.CONTENT_URI) addRow(arrayOf(3L))
                else rows.filter { it.getAsString("title") == args!![0] }.forEach { row -> addRow(projection!!.map { row.getAsString(it) }) }
            }
        /**
         * Copies the values and adds an _ID equal to the new row count, so ids run 1, 2, and so
         * on. The returned URI ends with that same id, because the list size after adding equals
         * it.
         */
        override fun insert(uri: Uri, values: ContentValues): Uri {
            rows += ContentValues(values).apply { put(CalendarContract.Events._ID, rows.size + 1L) }
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * Merges values into the row whose _ID matches the URI's id, and reports 1 whether or not
         * a row matched.
         */
        override fun update(uri: Uri, values: ContentValues, selection: String?, args: Array<String>?): Int {
            rows.filter { it.getAsLong(CalendarContract.Events._ID) == ContentUris.parseId(uri) }.forEach { it.putAll(values) }
            return 1
        }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Created as each test instance is built, so every test starts from fresh seeded data; stop
     * tears it down.
     */
    private val backend: Backend = AppHarness.startBackend()
    /**
     * Looks up the application's shadow each time it is read.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @After
    fun stop() = AppHarness.stop(backend)

    /**
     * With the default id 0 no tab is tapped, so the tab already showing is used. It waits for a
     * fragment of type F with a view and returns the most recently added one.
     */
    private inline fun <reified F : Fragment> MainActivity.tab(id: Int = 0): View {
        if (id != 0) click(findViewById(id))
        settle { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<F>().last().requireView()
    }

    /** Taps [view] and returns the screen the app starts for it. */
    private fun opens(view: View): Intent {
        click(view)
        return AppHarness.started()
    }

    /**
     * Fails for an intent without an explicit component.
     */
    private fun Intent.screen() = component!!.className

    /**
     * A copy, so requests logged later do not change a list being checked.
     */
    private fun requests() = backend.log.toList()

    /**
     * Waits until the view holder at that adapter position is bound, then returns its item view.
     */
    private fun View.row(list: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(list)
        settle { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a button of the app's alert dialog (its own layout: positive_btn, neutral_btn). */
    private fun answerDialog(button: Int = R.id.positive_btn) {
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().findViewById(button))
    }

    @Test
    fun `home shows my games, invites and leagues, writes the scheduled games to the calendar, and its taps open their screens`() {
        // Registered under the calendar authority before sign-in, so the app's calendar reads and
        // writes reach this fake.
        val calendar = Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        val main = AppHarness.startSignedIn(calendar = true)
        // The app must ask for write and then read calendar permission, in that order.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        val home = main.tab<HomeFragment>()
        // Waits until the dashboard has loaded and both scheduled games were written as events.
        settle { "Amsterdam Tennis League" in texts(home) && "Carla" in texts(home) && calendar.rows.size == 2 }

        val shown = texts(home)
        assertTrue(shown.toString(), shown.containsAll(listOf("Bram", "Pending", "Carla", "You have 1 match invites", "Show 1 more")))
        assertFalse(shown.toString(), "Accept" in shown) // my own sent invite can't be accepted
        // Exactly these two event titles exist, both in calendar 3, the only calendar the fake
        // lists.
        assertEquals(setOf("Bram-4", "Amsterdam Tennis League-Carla-9"), calendar.rows.map { it.getAsString("title") }.toSet())
        assertEquals(setOf(3L), calendar.rows.map { it.getAsLong(CalendarContract.Events.CALENDAR_ID) }.toSet())
        assertTrue(requests().containsAll(listOf("GET /api/v4/users/1/matches?page=1&count=500&status=scheduled",
            "GET /api/v4/matches/outbox", "GET /api/v4/matches/inbox", "GET /api/v4/matches/open?club_id=1",
            "GET /api/v4/matches/open?city_id=1", "GET /api/v4/leagues/my")))

        assertEquals(MatchDetailsActivityNew::class.java.name, opens(home.row(R.id.matchesRv, 0)).screen())
        click(home.findViewById(R.id.show_more_less))
        // Tapping show-more reveals further rows; the fourth row opens match creation.
        assertEquals(CreateMatchActivity::class.java.name, opens(home.row(R.id.matchesRv, 3)).screen())
        val invites = opens(home.findViewById(R.id.agendaGameInvitesLayout))
        assertEquals(AgendaActivity::class.java.name, invites.screen())
        // The agenda opens on the page whose ordinal matches AgendaTab.INVITES.
        assertEquals(AgendaTab.INVITES.ordinal, invites.getIntExtra("com.quadevik.scala.AGENDA_PAGE", -1))
        assertEquals(LeagueDetailsActivity::class.java.name, opens(home.findViewById(R.id.leagues1)).screen())
        val leaguesHeader = home.findViewById<View>(R.id.homeLeaguesSection).findViewById<View>(R.id.sectionHeaderLayout)
        assertEquals(LeaguesActivity::class.java.name, opens(leaguesHeader).screen())
    }

    @Test
    fun `home's pull to refresh ends with nothing new, and shows a sent invite accepted elsewhere once, as a planned game`() {
        val home = AppHarness.startSignedIn().tab<HomeFragment>()
        settle { "Pending" in texts(home) }
        AppHarness.quiet(backend)
        val spinner = home.findViewById<SwipeRefreshLayout>(R.id.homeRefreshLayout)
        // A refresh with no backend change must still stop the spinner.
        AppHarness.pull(spinner)
        settle { !spinner.isRefreshing }
        AppHarness.quiet(backend)
        backend.state.matches[1]!!.apply { accepted.add(5); invited.clear(); status = "scheduled" } // Eva accepts elsewhere
        AppHarness.pull(spinner)
        // After the backend change the invite is no longer pending and the player who accepted it
        // shows up.
        settle { "Eva" in texts(home) && "Pending" !in texts(home) }
    }

    @Test
    fun `home moves a calendar event whose game changed time instead of adding a second one`() {
        // Permissions are granted up front, and one event already exists with id 1, start 1000 and
        // end 2000.
        app.grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val calendar = Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        calendar.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put("title", "Bram-4"); put("dtstart", 1000L); put("dtend", 2000L)
        })
        AppHarness.startSignedIn().tab<HomeFragment>()
        // Waits until the second game was added and the first event's start has moved away from
        // 1000.
        settle { calendar.rows.size == 2 && calendar.rows[0].getAsLong("dtstart") != 1000L }
        // The order shows the existing row was updated in place and the other game was appended,
        // not a second event for the same title.
        assertEquals(listOf("Bram-4", "Amsterdam Tennis League-Carla-9"), calendar.rows.map { it.getAsString("title") })
        // The moved event lasts 5,400,000 ms, that is 90 minutes.
        assertEquals(5_400_000L, calendar.rows[0].getAsLong("dtend") - calendar.rows[0].getAsLong("dtstart"))
    }

    @Test
    fun `feed shows my club's results, its filter switches to global and to my games and is kept, and a result opens the match`() {
        val main = AppHarness.startSignedIn()
        val feed = main.tab<FeedFragment>(R.id.feedTabWidget)
        val results = feed.findViewById<RecyclerView>(R.id.gamesResultRv)
        // Waits for the filter's label and for the result list to hold exactly count items.
        fun shows(label: Int, count: Int) = settle { main.getString(label) in texts(feed) && results.adapter!!.itemCount == count }
        shows(R.string.label_filter_my_club, 3)
        settle { texts(feed).containsAll(listOf("Carla", "Gijs")) }

        // Opens the filter dialog from the feed's filter icon and taps one of its buttons.
        fun pick(button: Int) {
            click(feed.findViewById(R.id.filter_image))
            settle { main.supportFragmentManager.fragments.any { it is FeedFilterDialog && it.view != null } }
            click(main.supportFragmentManager.fragments.filterIsInstance<FeedFilterDialog>().single().requireView().findViewById(button))
        }
        pick(R.id.globalBtn)
        shows(R.string.label_filter_global, 4)
        // The global filter is kept as position 3, and my-matches below as 0, in the app's
        // preferences.
        assertEquals(3, AppPreferences.getResultGamesFilterPosition(main))
        pick(R.id.myBtn)
        shows(R.string.label_filter_my_matches, 3)
        assertEquals(0, AppPreferences.getResultGamesFilterPosition(main))
        // Each filter fetched closed games with its own query: by club, with no filter, and for
        // the user.
        assertTrue(requests().containsAll(listOf("GET /api/v4/matches?page=1&count=20&status=closed&club_id=1",
            "GET /api/v4/matches?page=1&count=20&status=closed", "GET /api/v4/users/1/matches?page=1&count=20&status=closed")))

        assertEquals(MatchDetailsActivityNew::class.java.name, opens(feed.row(R.id.gamesResultRv, 0)).screen())
    }

    @Test
    fun `feed without a club set prompts to pick one in the settings`() {
        backend.state.users[1]!!.clubId = null
        val main = AppHarness.startSignedIn()
        val feed = main.tab<FeedFragment>(R.id.feedTabWidget)
        // With no club, the feed shows its empty layout instead of results and never requests
        // club-scoped results.
        settle { feed.findViewById<View>(R.id.emptyListLayout).visibility == View.VISIBLE }
        assertTrue(texts(feed).toString(), texts(feed).containsAll(listOf("Set your club to see match results.", "Set club")))
        assertTrue(requests().none { it.contains("status=closed&club_id") })
        // The first touchable view of the info widget is the button that opens the settings.
        val settings = opens(feed.findViewById<ViewGroup>(R.id.contentInfoWidget).let { w -> w.touchables.first() })
        assertEquals(UserSettingsActivity::class.java.name, settings.screen())
    }

    @Test
    fun `find shows the invites badge and suggested players, connects with one, and its links open their screens`() {
        val main = AppHarness.startSignedIn()
        val find = main.tab<FindFragment>(R.id.findTabWidget)
        settle { "Gijs" in texts(find) && "Finn" in texts(find) }
        // The invites badge shows a count of 1.
        assertEquals("1", find.findViewById<android.widget.TextView>(R.id.agendaGameInvitesCountIv).text.toString())

        val players = find.findViewById<View>(R.id.suggestedPlayersWidget)
        val gijs = players.findViewById<ViewGroup>(R.id.suggestedPlayersRv).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }
            .first { "Gijs" in texts(it) }
        // Connecting sends an invite to user 7, the connection is stored as pending, and the
        // player leaves the suggestions.
        click(gijs.findViewById(R.id.suggestedPlayerConnectBtn))
        settle { requests().contains("POST /api/v4/connections/7/invite") }
        assertEquals("pending", backend.state.conn(1, 7).status)
        settle { "Gijs" !in texts(find) }

        // Tapping the first suggested player opens the user dialog rather than a new screen.
        click(players.row(R.id.suggestedPlayersRv, 0))
        settle { main.supportFragmentManager.fragments.any { it is UserDialog } }

        val games = find.findViewById<View>(R.id.findGamesSection)
        val planned = opens(games.findViewById(R.id.sectionHeaderLayout))
        // The games section header opens the agenda on the planned page, and the invites row opens
        // it on the invites page.
        assertEquals(AgendaTab.PLANNED.ordinal, planned.getIntExtra("com.quadevik.scala.AGENDA_PAGE", -1))
        assertEquals(AgendaTab.INVITES.ordinal, opens(games.findViewById(R.id.agendaGameInvitesLayout)).getIntExtra("com.quadevik.scala.AGENDA_PAGE", -1))
        assertEquals(CreateMatchActivity::class.java.name, opens(games.findViewById(R.id.agendaCreateGame)).screen())
        assertEquals(SuggestedPlayersActivity::class.java.name,
            opens(find.findViewById<View>(R.id.findPlayersSection).findViewById(R.id.sectionHeaderLayout)).screen())
        assertEquals(LeaguesActivity::class.java.name,
            opens(find.findViewById<View>(R.id.findLeaguesSection).findViewById(R.id.sectionHeaderLayout)).screen())
    }

    @Test
    fun `asking for a new league from home and from find sends the request only when submitted`() {
        val main = AppHarness.startSignedIn()
        val home = main.tab<HomeFragment>()
        settle { home.findViewById<View>(R.id.startNewLeagueBtn).visibility == View.VISIBLE }
        click(home.findViewById(R.id.startNewLeagueBtn))
        // Confirming sends exactly one league request for user 1 and shows the submitted toast.
        answerDialog()
        settle { backend.state.leagueRequests.size == 1 }
        assertEquals(1, backend.state.leagueRequests[0]["user_id"])
        val submitted = main.getString(R.string.info_league_request_to_create_submitted)
        settle { ShadowToast.getTextOfLatestToast() == submitted }

        val find = main.tab<FindFragment>(R.id.findTabWidget)
        click(find.findViewById(R.id.startNewLeagueBtn))
        // Backing out with the neutral button sends nothing, so only the second confirmed tap from
        // Find adds a request.
        answerDialog(R.id.neutral_btn)
        click(find.findViewById(R.id.startNewLeagueBtn))
        answerDialog()
        settle { backend.state.leagueRequests.size == 2 && submitted in AppHarness.screenText(main) }
        // Two suggestion POSTs in total, one from Home and one from Find.
        assertEquals(2, requests().count { it == "POST /api/v4/leagues/suggestion" })
    }
}
