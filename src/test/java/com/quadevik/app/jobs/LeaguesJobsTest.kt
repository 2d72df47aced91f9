/*
 * Exercises the league screens against the backend from AppHarness.startBackend, by tapping
 * visible texts and checking what the screen shows, the requests in `backend.log` and the changed
 * `backend.state`. `tap` and `shows` poll with AppHarness.settle until the text appears, so the
 * tests carry no fixed delays. Screens started for a result are launched by hand through
 * `nextForResult`, and their result is delivered back by `returnResult`, because Robolectric does
 * neither on its own. The tall screen qualifier keeps more list rows laid out, and the text search
 * only sees rows that are laid out.
 */
package com.quadevik.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.leagues.LeaguesActivity
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsActivity
import com.quadevik.presentation.feature.leagues.find.FindLeagueActivity
import com.quadevik.presentation.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Leagues (issue 16): browse, a league's details, join singles and pay, join doubles, waiting list, withdraw. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class LeaguesJobsTest {

    /**
     * One backend per test, because JUnit 4 makes a new instance for each test method.
     */
    private val backend: Backend = AppHarness.startBackend()

    /**
     * Stopped after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = AppHarness.stop(backend)

    /**
     * Depth-first and exact-match. A view that is not VISIBLE prunes its whole subtree, so text
     * inside a hidden container is never found.
     */
    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        // Compares the full text; a substring does not match.
        v is TextView && v.text.toString() == text -> v
        // Returns the first match in child order; the sequence stops the search at the first hit.
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Waits until [text] shows on [screen] and taps it (or the row that holds it). */
    private fun tap(screen: Activity, text: String) {
        // Waits for the text first, because lists fill only after their request returns.
        AppHarness.settle { find(screen.window.decorView, text) != null }
        var view: View = find(screen.window.decorView, text)!!
        // Climbs to the nearest ancestor that has a click listener. If none is found before the
        // root, the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        AppHarness.click(view)
    }

    /**
     * Same wait as settle, but a timeout is rethrown with the missing texts and everything that
     * was on screen.
     */
    private fun shows(screen: Activity, vararg texts: String) = try {
        AppHarness.settle { AppHarness.screenText(screen).containsAll(texts.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError("${texts.toList()} not all on ${AppHarness.screenText(screen)}", e)
    }

    /**
     * Reads the latest platform dialog, which may already be dismissed; callers check isShowing
     * themselves.
     */
    private fun dialogText(): List<String> = AppHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Taps the positive button of the dialog that shows [message]. */
    private fun confirm(message: String) {
        // Waits until the newest dialog is both showing and carries the message, so an older
        // dialog's button is not tapped.
        AppHarness.settle { ShadowDialog.getLatestDialog()?.isShowing == true && message in dialogText() }
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn))
    }

    /**
     * Opens the league directly by id instead of through the lists, then waits for its name as
     * seeded in the backend.
     */
    private fun openLeague(main: Activity, id: Int): LeagueDetailsActivity {
        LeagueDetailsActivity.start(main, LeagueId(id))
        val details = AppHarness.next() as LeagueDetailsActivity
        shows(details, backend.state.leagues[id]!!.name)
        return details
    }

    /** Starts the screen [from] opened for a result. */
    @Suppress("UNCHECKED_CAST")
    private fun nextForResult(from: Activity): Activity {
        // The screen asks for a result asynchronously, so the test waits for the request to be
        // queued.
        AppHarness.settle { shadowOf(from).peekNextStartedActivityForResult() != null }
        // Consumes the for-result entry; a caller that needs the request intent later must peek at
        // it before calling this.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The same start can also sit in the application's queue. It is removed when filterEquals
        // matches (same action, data, type, component and categories), so a later next() or
        // started() does not return it again.
        if (app.peekNextStartedActivity()?.filterEquals(intent) == true) app.nextStartedActivity
        // Launches the requested class with the very intent, so extras reach the screen as they
        // would on a device.
        return AppHarness.launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    @Test
    fun browseLeagues() {
        val main = AppHarness.startSignedIn()
        AppHarness.click(main.findViewById(R.id.findTabWidget))
        // The find tab's sections are built after the tab opens.
        AppHarness.settle { main.findViewById<View?>(R.id.findLeaguesSection) != null }
        AppHarness.click(main.findViewById<View>(R.id.findLeaguesSection).findViewById(R.id.sectionHeaderLayout))
        val leagues = AppHarness.reach(LeaguesActivity::class.java)
        shows(leagues, "My leagues", "Amsterdam Tennis League", "Leagues at your club", "Club Singles Open")
        // All three list requests must have been made; order is not checked.
        assertTrue(backend.log.containsAll(listOf("GET /api/v4/leagues/my",
            "GET /api/v4/leagues/suggestions?filter=club", "GET /api/v4/leagues/suggestions?filter=city")))

        AppHarness.click(leagues.findViewById(R.id.findLeagueLayout))
        // The search screen is opened for a result, so it is started through nextForResult.
        val find = nextForResult(leagues) as FindLeagueActivity
        shows(find, "Padel Doubles Ladder", "Club Singles Open")
        assertTrue("GET /api/v4/leagues" in backend.log)
        tap(find, "Padel Doubles Ladder")
        val details = AppHarness.next() as LeagueDetailsActivity
        shows(details, "Padel Doubles Ladder", "Ladder", "Doubles")
        assertTrue("GET /api/v4/leagues/2" in backend.log)
    }

    @Test
    fun joinSinglesLeagueAndPay() {
        // League 3 is made paid at 10.00, which the details screen shows as €10.00 with the "Pay
        // and join" action.
        backend.state.leagues[3]!!.apply { paid = 1; price = "10.00" }
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 3)
        shows(details, "€10.00", "No players have joined yet.")
        tap(details, "Pay and join")
        confirm("Do you want to join this league?")
        // The app hands checkout to an outside view intent instead of a screen of its own.
        val checkout = AppHarness.started()
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        // The checkout URL shares the backend's base up to "api/", and its path ends in the cycle
        // key 4 and user 1 that the next two asserts check.
        assertEquals("${backend.baseUrl().substringBefore("api/")}checkout/4/1", checkout.dataString)
        assertTrue(1 in backend.state.cycles[4]!!.participants)
        // Joining records the participant and opens one payment entry before anything is paid.
        assertEquals(listOf("open"), backend.state.payments["4:1"])

        // The page is fetched as a browser would, before the app is reopened by the link.
        java.net.URL(checkout.dataString).readText()
        // The inner link is encoded whole as the link query value, so its own query survives.
        val link = "https://matchshare.example/?link=" + Uri.encode("https://app.example/leagues?event=league_payment_completed&id=3")
        // The link is opened through the splash screen, as the system would open it, and the app
        // routes it to that league's details.
        AppHarness.launch(com.quadevik.presentation.feature.splash.SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val paid = AppHarness.reach(LeagueDetailsActivity::class.java)
        shows(paid, "Club Singles Open", "Withdraw", "You")
        // The joined dialog is a fragment; it counts only once its view is created.
        AppHarness.settle { paid.supportFragmentManager.fragments.any { it is com.quadevik.presentation.dialog.SuccessfulJoinedDialog && it.view != null } }
        val joined = paid.supportFragmentManager.fragments.first { it is com.quadevik.presentation.dialog.SuccessfulJoinedDialog }
        assertTrue(AppHarness.texts(joined.requireView()).containsAll(listOf(
            "You joined the league. You will be placed in a box when the next round starts.", "Share invite")))
        // The payment went from open to paid, in that order.
        assertEquals(listOf("open", "paid"), backend.state.payments["4:1"])
    }

    @Test
    fun joinWithoutSportRatingAsksForIt() {
        // User 1 loses the rating under key 1 (tennis, by the message below), so joining is
        // stopped before any join request.
        backend.state.users[1]!!.ratings.remove(1)
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 3)
        tap(details, "Join")
        confirm("Set your tennis rating to join this league.")
        val settings = shadowOf(details).nextStartedActivityForResult
        // The rating prompt leads to the settings screen, opened for a result and matched here by
        // class name.
        assertEquals("com.quadevik.presentation.feature.settings.UserSettingsActivity", settings.intent.component!!.className)
        assertTrue(backend.log.none { it.startsWith("POST /api/v4/leagues/3/join") })
        assertTrue(backend.state.cycles[4]!!.participants.isEmpty())
    }

    /** Picks [partner] among my connections on the join screen, then confirms on the next step. */
    private fun pickPartnerAndConfirm(join: Activity, partner: String) {
        // The partner row is tapped by the name it shows; the next and confirm buttons then move
        // through the join steps.
        tap(join, partner)
        AppHarness.click(join.findViewById(R.id.nextBtn))
        AppHarness.settle { join.findViewById<View?>(R.id.confirmBtn)?.isShown == true }
        // Confirm is tapped only once it is shown, after the step change.
        AppHarness.click(join.findViewById(R.id.confirmBtn))
    }

    /** Hands the join screen's result back to the league screen, as the system does when it closes. */
    private fun returnResult(join: Activity, details: LeagueDetailsActivity, request: Intent) =
        shadowOf(details).receiveResult(request, shadowOf(join).resultCode, shadowOf(join).resultIntent)

    @Test
    fun joinDoublesLeagueWithPartner() {
        // Switching league 3 to doubles makes Join open the partner screen instead of joining at
        // once.
        backend.state.leagues[3]!!.leagueType = "doubles"
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 3)
        tap(details, "Join")
        // The request intent is peeked before nextForResult consumes it, because returnResult
        // needs it to deliver the result.
        val request = shadowOf(details).run { AppHarness.settle { peekNextStartedActivityForResult() != null }; peekNextStartedActivityForResult().intent }
        val join = nextForResult(details)
        shows(join, "Bram Jansen", "Carla Bakker")
        assertTrue("GET /api/v4/connections" in backend.log)
        pickPartnerAndConfirm(join, "Carla Bakker")
        AppHarness.settle { join.isFinishing }
        // The partner, user 3, is checked before the join.
        assertTrue("GET /api/v4/leagues/3/join/check?user_id=3" in backend.log)
        // One team was made for cycle 4, holding user 1 and the partner.
        assertEquals(listOf(1, 3), backend.state.teams.values.single { it.cycleId == 4 }.userIds)
        returnResult(join, details, request)
        // The details screen updates only after the result is delivered.
        shows(details, "Withdraw")
        AppHarness.settle { details.supportFragmentManager.fragments.any { it is com.quadevik.presentation.dialog.SuccessfulJoinedDialog } }
    }

    @Test
    fun joinLadderWaitingListWithPartner() {
        // User 2 gets a rating under key 2 for the ladder. The first partner tried is refused with
        // a dialog, which is dismissed before the second try.
        backend.state.users[2]!!.ratings[2] = 5.0f
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 2)
        tap(details, "Join")
        val request = shadowOf(details).run { AppHarness.settle { peekNextStartedActivityForResult() != null }; peekNextStartedActivityForResult().intent }
        val join = nextForResult(details)
        tap(join, "Carla Bakker")
        AppHarness.click(join.findViewById(R.id.nextBtn))
        AppHarness.settle { ShadowDialog.getLatestDialog()?.isShowing == true && "Carla is not available as a partner." in dialogText() }
        ShadowDialog.getLatestDialog().dismiss()
        // The refusal changed nothing on the waiting list.
        assertTrue(backend.state.leagues[2]!!.waiting.isEmpty())

        pickPartnerAndConfirm(join, "Bram Jansen")
        confirm("You joined the ladder.")
        AppHarness.settle { join.isFinishing }
        // Joining the ladder puts both players on the waiting list instead of into a cycle.
        assertEquals(setOf(1, 2), backend.state.leagues[2]!!.waiting)
        returnResult(join, details, request)
        shows(details, "You play in this ladder.", "Joined")
    }

    @Test
    fun opponentCountInALadderIPlayIn() {
        // Makes user 1 a participant of cycle 3, which this test expects to place them in league
        // 2's ladder, so the opponent-count selector appears.
        backend.state.cycles[3]!!.participants.add(1)
        val ladder = openLeague(AppHarness.startSignedIn(), 2)
        AppHarness.settle { ladder.findViewById<View>(R.id.select_opponent_info)?.visibility == View.VISIBLE }
        val selector = ladder.findViewById<View>(R.id.select_opponent_info)
        // Tapping btn_2 stores 2 matches per round for user 1.
        AppHarness.click(selector.findViewById(R.id.btn_2))
        AppHarness.settle { "PUT /api/v4/leagues/2/user/match/count" in backend.log }
        // The count is stored per user, under user 1.
        assertEquals(2, backend.state.leagues[2]!!.matchesPerRound[1])
    }

    @Test
    fun withdrawFromLeague() {
        // User 1 starts as a participant of cycle 4 so that the screen offers Withdraw.
        backend.state.cycles[4]!!.participants.add(1)
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 3)
        tap(details, "Withdraw")
        AppHarness.settle { ShadowDialog.getLatestDialog()?.isShowing == true && "Do you want to withdraw from this league?" in dialogText() }
        // The question alone sends nothing.
        assertTrue(backend.log.none { it.endsWith("/leave") })
        // Here the negative button is the one the asserts pair with the leave request and the
        // emptied cycle.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn))
        shows(details, "Join")
        assertTrue("POST /api/v4/leagues/3/leave" in backend.log)
        assertTrue(backend.state.cycles[4]!!.participants.isEmpty())
    }

    @Test
    fun leagueDetails() {
        val main = AppHarness.startSignedIn()
        val details = openLeague(main, 1)
        // League 1 is seeded as ongoing with results, and user 1 sits in box 1.
        shows(details, "€25.00", "Ongoing", "Results", "Your box 1")
        assertTrue(backend.log.containsAll(listOf("GET /api/v4/leagues/1", "GET /api/v4/cycles/1", "GET /api/v4/leagues/1/join/check?user_id=1")))

        AppHarness.click(details.findViewById(R.id.leagueInfoIv))
        val rules = AppHarness.next()
        shows(rules, "• A win is worth 3 points, a tie 1.")
        // The rules screen loads its text by its own request.
        assertTrue("GET /api/v4/leagues/1/information" in backend.log)

        tap(details, "Results")
        val results = AppHarness.next()
        // The results screen asks for closed matches of box 1; the other query parameters are not
        // checked.
        AppHarness.settle { backend.log.any { it.startsWith("GET /api/v4/matches?") && "box_id=1" in it && "status=closed" in it } }
        shows(results, "Bram", "Gijs")

        val infoRound = details.findViewById<com.quadevik.presentation.widgets.leagues.RoundWidget>(R.id.infoCurrentRoundRw)
        // The invite button of the current-round widget starts a share chooser.
        AppHarness.click(infoRound.getInviteBtn())
        val share = AppHarness.started()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Amsterdam Tennis League"))

        val ladder = openLeague(main, 2)
        tap(ladder, "Daan")
        // The team dialog is matched by class simple name only.
        AppHarness.settle { ladder.supportFragmentManager.fragments.any { it.javaClass.simpleName == "TeamDialogFragment" } }
        // Finds the first ladder box widget in depth-first order.
        fun ladderBox(v: View): View? = if (v is com.quadevik.presentation.widgets.leagues.ladder.LadderBoxWidget) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { ladderBox(g.getChildAt(it)) }.firstOrNull() }
        val box = ladderBox(ladder.window.decorView)!!
        // The position "2" must be shown in the team position field of that box.
        assertEquals(R.id.teamPositionTv, find(box, "2")?.id)
        fun ranks(v: View): List<String> = if (v.id == R.id.teamRankTv) listOf((v as TextView).text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { ranks(g.getChildAt(it)) } }.orEmpty()
        assertEquals(setOf("6.5", "5.0"), ranks(box).toSet()) // the teams' padel ratings, as in the player rows
        // The expand text is whatever shown string starts with "Show". The climb then needs a
        // clickable ancestor, because it has no stop at the root.
        var more: View = find(box, AppHarness.texts(box).first { it.startsWith("Show") })!!
        while (!more.hasOnClickListeners()) more = more.parent as View
        AppHarness.click(more)
        // The expanded team list is a new screen showing both players.
        shows(AppHarness.next(), "Daan", "Carla")
    }
}
