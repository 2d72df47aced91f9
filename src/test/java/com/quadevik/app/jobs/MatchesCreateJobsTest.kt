/*
 * Drives the match-creation wizard and match deep links end to end under Robolectric, against the
 * fake backend that each test instance starts and that `stop` shuts down after the test. The
 * create tests go from the signed-in MainActivity into CreateMatchActivity and walk its step
 * fragments in `contentLayout` with `step`. They then check three things: the backend's stored
 * match and request log, the activity's result intent, and the draft and current-match values held
 * in Koin. The link tests make short links with DeepLinkHelper and open them through
 * SplashActivity, then inspect the MatchInfoDialog that MainActivity shows. All waiting goes
 * through `settle`, whose timeout surfaces as an AssertionError, and several helpers catch that
 * error to rethrow it with what the screen showed.
 */
package com.quadevik.app.jobs

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.result.Either
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.match.create.CreateMatchActivity
import com.quadevik.presentation.feature.match.create.steps.first.CreateMatchStep1Fragment
import com.quadevik.presentation.feature.match.create.steps.fourth.CreateMatchStep4Fragment
import com.quadevik.presentation.feature.match.create.steps.second.CreateMatchStep2Fragment
import com.quadevik.presentation.feature.match.create.steps.third.filter.CreateMatchStep3FilterFragment
import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteFragment
import com.quadevik.presentation.feature.match.create.steps.third.share.CreateMatchStep3ShareFragment
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.feature.splash.SplashActivity
import com.quadevik.presentation.support.DeepLinkHelper
import com.quadevik.presentation.widgets.navigation.BottomNavigationTab
import com.quadevik.presentation.widgets.navigation.BottomNavigationWidget
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MatchesCreateJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend and its
     * own seeded state.
     */
    private val backend: Backend = AppHarness.startBackend()

    /**
     * Shuts down this instance's backend after every test, whether the test passed or failed.
     */
    @After
    fun stop() = AppHarness.stop(backend)

    /**
     * Advances the paused main looper by `ms` of simulated time, which runs posted tasks and any
     * delayed ones that fall due within that span.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns the fragment in `contentLayout` once it has the reified type T, which lets the `is
     * T` check work at run time, and fails with the fragment list, screen text and latest toast
     * otherwise.
     */
    private inline fun <reified T : Fragment> FragmentActivity.step(): T {
        try { settle { supportFragmentManager.findFragmentById(R.id.contentLayout) is T } } catch (e: AssertionError) {
            throw AssertionError("${T::class.simpleName} not shown: ${supportFragmentManager.fragments} ${AppHarness.screenText(this)} ${ShadowToast.getTextOfLatestToast()}")
        }
        // The extra idle lets the new fragment finish binding its views before the caller clicks
        // them.
        idle()
        return supportFragmentManager.findFragmentById(R.id.contentLayout) as T
    }

    /**
     * Throws if the fragment has no view yet, so callers use it only on fragments that `step` has
     * already returned.
     */
    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** The row of a list whose texts hold [text]. */
    private fun row(list: RecyclerView, text: String): View {
        // Only children that are currently laid out are searched, so a row scrolled out of the
        // list is never found; when several rows match, the first in child order wins.
        settle { (0 until list.childCount).any { text in AppHarness.texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHarness.texts(it) }
    }

    /**
     * Compares against the latest toast only, so an expected toast that a later one replaced is
     * reported as absent.
     */
    private fun toast(text: String) = try { settle { ShadowToast.getTextOfLatestToast()?.toString() == text } } catch (e: AssertionError) {
        throw AssertionError("no toast $text, last: ${ShadowToast.getTextOfLatestToast()}")
    }

    /** The Find tab's create-game row; the app then starts CreateMatchActivity. */
    private fun tapCreateGame(main: MainActivity) {
        click(main.findViewById(R.id.findTabWidget))
        // The create-game row exists only after the Find tab has built its content, so the click
        // waits for it.
        settle { main.findViewById<View>(R.id.agendaCreateGame) != null }
        click(main.findViewById(R.id.agendaCreateGame))
    }

    private fun openCreateMatch(main: MainActivity): CreateMatchActivity {
        tapCreateGame(main)
        return AppHarness.reach(CreateMatchActivity::class.java)
    }

    /** Step 1: the third day tile (two days from today), then Next; returns the chosen yyyy-MM-dd. */
    private fun chooseDateAndGoOn(create: CreateMatchActivity, step1: CreateMatchStep1Fragment): String {
        // Index 2 counts laid-out children, not adapter positions, so this relies on the first
        // tiles being on screen.
        val days = step1.view(R.id.dateRv) as RecyclerView
        settle { days.childCount > 2 }
        click(days.getChildAt(2))
        click(step1.view(R.id.nextBtn))
        // The date is computed from the clock rather than read from the tile, so the tests compare
        // the app's choice with LocalDate's ISO format.
        return LocalDate.now().plusDays(2).toString()
    }

    @Test
    fun createMatchAndInviteAConnection() {
        val main = AppHarness.startSignedIn()
        val more = main.findViewById<TextView>(R.id.show_more_less)
        // The expander text reports how many Home rows are hidden; the count going from one to two
        // later proves that the new match reached Home.
        settle { more.text == "Show 1 more" }
        click(more)
        // The create-new-match row is located by its string resource, because it sits in the same
        // list as the matches.
        click(row(main.findViewById(R.id.matchesRv), main.getString(R.string.create_new_match)))
        val create = AppHarness.reach(CreateMatchActivity::class.java)
        val date = chooseDateAndGoOn(create, create.step())
        val step2 = create.step<CreateMatchStep2Fragment>()
        click(step2.view(R.id.inviteConnectionsBtn))
        val invite = create.step<CreateMatchStep3InviteFragment>()
        // Next with no connection chosen must show the single-invite error toast instead of moving
        // on.
        click(invite.view(R.id.nextBtn))
        toast(create.getString(R.string.error_match_create_invites_count_single))
        click(row(invite.view(R.id.connectionsRv) as RecyclerView, "Bram Jansen"))
        click(invite.view(R.id.nextBtn))
        val summary = create.step<CreateMatchStep4Fragment>()
        // The assertion message is the full screen text, so a failure shows what the summary
        // displayed.
        assertTrue(AppHarness.screenText(create).toString(), "Bram" in AppHarness.screenText(create).joinToString())
        click(summary.view(R.id.createGameBtn))
        // Creating the match finishes CreateMatchActivity and returns control to MainActivity.
        settle { create.isFinishing }
        settle { more.text == "Show 2 more" }

        // Relies on the backend map's iteration order putting the newest match last.
        val match = backend.state.matches.values.last()
        // The creator (user 1) counts as accepted and the chosen connection (user 2) as invited;
        // the match is "closed", with the default city and club filters and the date picked in
        // step 1.
        assertEquals(listOf(1), match.accepted)
        assertEquals(listOf(2), match.invited)
        assertEquals("closed", match.type)
        assertEquals(1 to 1, match.filterCityId to match.filterClubId)
        assertEquals(date, match.date)
        assertTrue(backend.log.toString(), "POST /api/v4/matches" in backend.log)
        // The created match's id comes back to the caller in the result intent under this extra
        // key.
        assertEquals(match.id, shadowOf(create).resultIntent.getIntExtra("com.quadevik.scala.MATCH_ID", -1))
        val koin = KoinContextHandler.get()
        runBlocking {
            // Creating the match clears the stored draft, so reading it yields Either.Error, and
            // the new match becomes AdminOperations' current match.
            assertTrue(koin.get<MatchDraftUseCase>().getMatchDraft() is Either.Error<*>)
            assertEquals(match.id, ((koin.get<AdminOperations>().getCurrentMatch() as Either.Success<*>).success as IMatch).id().value)
        }
    }

    @Test
    fun aRotationKeepsTheStepAndTheDraft() {
        tapCreateGame(AppHarness.startSignedIn())
        // Building the activity by hand from the started intent gives the test the
        // ActivityController that `rotate` needs.
        val opened = AppHarness.started()
        val create = Robolectric.buildActivity(CreateMatchActivity::class.java, opened).setup()
        val date = chooseDateAndGoOn(create.get(), create.get().step())
        create.get().step<CreateMatchStep2Fragment>()
        // After the rotation the wizard must still show step 2, and the draft must still hold the
        // date chosen before it.
        AppHarness.rotate(create, opened).step<CreateMatchStep2Fragment>()
        runBlocking {
            assertEquals(date, (KoinContextHandler.get().get<MatchDraftUseCase>().getMatchDraft() as Either.Success<MatchDraft>).success.date)
        }
    }

    @Test
    fun openInviteNeedsARatingADateAndTheFilter() {
        // Removes the signed-in user's rating entry keyed 2, so after the sport toggle, Next opens
        // the rating-setup info dialog instead of advancing.
        backend.state.users[1]!!.ratings.remove(2)
        val create = openCreateMatch(AppHarness.startSignedIn())
        val step1 = create.step<CreateMatchStep1Fragment>()
        click(step1.view(R.id.sportToggleButton))
        click(step1.view(R.id.nextBtn))
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(create.getString(R.string.info_game_create_setup_padel_rating) in
            AppHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        // Toggling back restores the sport the user has a rating for, and Next then fails only
        // because no date is chosen.
        click(step1.view(R.id.sportToggleButton))
        click(step1.view(R.id.nextBtn))
        toast(create.getString(R.string.error_choose_date))
        chooseDateAndGoOn(create, step1)
        click(create.step<CreateMatchStep2Fragment>().view(R.id.openInviteBtn))
        click(create.step<CreateMatchStep3FilterFragment>().view(R.id.nextBtn))
        // The summary step shows the filter's city once the open invite's filter has been applied.
        settle { "Amsterdam" in AppHarness.screenText(create) }
        // From the summary, update returns to step 1 in edit mode, where the Next button reads the
        // update action.
        click(create.step<CreateMatchStep4Fragment>().view(R.id.updateGameBtn))
        val edit = create.step<CreateMatchStep1Fragment>()
        assertEquals(create.getString(R.string.action_update), (edit.view(R.id.nextBtn) as TextView).text.toString())
        click(edit.view(R.id.typeToggleButton))
        click(edit.view(R.id.nextBtn))
        // Editing the filter from the summary leads back through the filter step to the summary
        // before the match is created.
        click(create.step<CreateMatchStep4Fragment>().view(R.id.updateGameFilterBtn))
        click(create.step<CreateMatchStep3FilterFragment>().view(R.id.nextBtn))
        click(create.step<CreateMatchStep4Fragment>().view(R.id.createGameBtn))
        settle { create.isFinishing }

        val match = backend.state.matches.values.last()
        // The stored match reflects the edits: an open type, the sport and player count asserted
        // below, the city filter, and no direct invitees.
        assertEquals("open", match.type)
        assertEquals(1 to 4, match.sportId to match.players)
        assertEquals(1, match.filterCityId)
        assertEquals(emptyList<Int>(), match.invited)
    }

    @Test
    fun shareAMatchLinkThatAnotherPlayerJoins() {
        val main = AppHarness.startSignedIn()
        val create = openCreateMatch(main)
        chooseDateAndGoOn(create, create.step())
        click(create.step<CreateMatchStep2Fragment>().view(R.id.inviteFriendsBtn))
        val share = create.step<CreateMatchStep3ShareFragment>()
        val link = share.view(R.id.deepLinkTv) as TextView
        // The share step creates the match on the backend and then shows the generated link; the
        // test waits until the link text has the short-link form.
        settle { link.text.startsWith("https://matchshare.example/") }
        val match = backend.state.matches.values.last()
        // The match already exists with only the creator accepted, before anyone has joined
        // through the link.
        assertEquals(listOf(1), match.accepted)

        click(share.view(R.id.copyLinkIv))
        val clipboard = create.getSystemService(ClipboardManager::class.java)
        // The copy icon puts the exact link text into the clipboard as the first item of the
        // primary clip.
        assertEquals(link.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        click(share.view(R.id.shareBtn))
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND intent carrying the link as
        // EXTRA_TEXT.
        val mail = AppHarness.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(link.text.toString(), mail.getStringExtra(Intent.EXTRA_TEXT))

        var opened: PendingDynamicLinkData? = null
        // Resolving the short link through FirebaseDynamicLinks must give a deep link to this
        // match's public page.
        FirebaseDynamicLinks.getInstance().getDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse(link.text.toString())))
            .addOnSuccessListener { opened = it }
        settle { opened != null }
        assertTrue(opened!!.link.toString(), opened!!.link.toString().contains("/public#/matches/${match.id}/"))
        click(share.view(R.id.closeBtn))
        settle { create.isFinishing }

        // Logs out through the profile tab and its confirmation dialog, then signs in as the
        // second player.
        click(main.findViewById(R.id.profileTabWidget))
        settle { main.findViewById<View>(R.id.logoutIv) != null }
        click(main.findViewById(R.id.logoutIv))
        click((ShadowDialog.getLatestDialog() as AlertDialog).findViewById(R.id.positive_btn)!!)
        AppHarness.signIn(AppHarness.reach(LandingActivity::class.java), "player2@example.test", "password1")
        AppHarness.reach(MainActivity::class.java)
        // Opening the link as the second player joins the match, and the info sheet then shows the
        // creator's name.
        sheetShows(infoSheet(openLink(link.text.toString())), "Anna")
        // `match` was read before the join, so these checks rely on the backend updating that same
        // object in place.
        assertEquals(listOf(1, 2), match.accepted)
        assertEquals("scheduled", match.status)
    }

    /**
     * Waits until DeepLinkHelper hands the short link for `matchId` to the success callback.
     */
    private fun shortLink(matchId: Int): String {
        var link: String? = null
        DeepLinkHelper.createMatchDeepLink(RuntimeEnvironment.getApplication(), matchId, "2026-12-01", { link = it }, null)
        settle { link != null }
        return link!!
    }

    private fun openLink(link: String): MainActivity {
        // Starts SplashActivity with an ACTION_VIEW intent for the link, the same way the system
        // delivers an app link, and waits for MainActivity.
        AppHarness.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return AppHarness.reach(MainActivity::class.java)
    }

    private fun infoSheet(main: MainActivity): MatchInfoDialog {
        // Waits until the sheet both exists and has a view; if several are present, the one added
        // last is returned.
        settle { main.supportFragmentManager.fragments.any { it is MatchInfoDialog && it.view != null } }
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MatchInfoDialog>().last()
    }

    private fun sheetShows(sheet: MatchInfoDialog, text: String) = try {
        // Passes 5000 to `settle` because the sheet fills in only after the match has loaded.
        settle(5000) { text in AppHarness.texts(sheet.requireView()).joinToString() }
    } catch (e: AssertionError) {
        throw AssertionError("sheet shows ${AppHarness.texts(sheet.requireView())}, not $text")
    }

    @Test
    fun openASharedLinkJoinsTheOpenMatch() {
        AppHarness.startSignedIn()
        val main = openLink(shortLink(3))
        val sheet = infoSheet(main)
        sheetShows(sheet, "Carla")
        // User 1 opening a link to match 3 sends the join request; the creator stays first in
        // `accepted`, and the match becomes scheduled.
        assertTrue(backend.log.toString(), "POST /api/v4/matches/3/join" in backend.log)
        assertEquals(listOf(3, 1), backend.state.matches[3]!!.accepted)
        assertEquals("scheduled", backend.state.matches[3]!!.status)
    }

    @Test
    fun otherLinksOpenTheirScreensAndAMissingMatchSaysSo() {
        AppHarness.startSignedIn()
        // A link to a match the backend does not have shows the not-found toast and opens no info
        // sheet.
        val main = openLink("https://acceptance.matchapi.example/public#/matches/999/abc")
        toast("Match not found.")
        assertTrue(main.supportFragmentManager.fragments.none { it is MatchInfoDialog })
        // Action links open their own screens directly: one for creating a game and one for a
        // league's details.
        openLink("https://app.example/actions/create_game")
        AppHarness.reach(CreateMatchActivity::class.java)
        openLink("https://app.example/actions/open/league/1")
        val league = AppHarness.reach(LeagueDetailsActivity::class.java)
        settle { "Amsterdam Tennis League" in AppHarness.screenText(league) }
        // Match 4 is already scheduled, so opening its link shows the sheet but sends no join
        // request.
        backend.state.matches[4]!!.let { assertEquals("scheduled", it.status) }
        val full = openLink(shortLink(4))
        infoSheet(full)
        assertTrue(backend.log.none { it.startsWith("POST /api/v4/matches/4/join") })
    }

    @Test
    fun matchInfoSheetLeadsToAPlayerTheLeagueAndTheAgenda() {
        AppHarness.startSignedIn()
        val main = openLink(shortLink(9))
        val sheet = infoSheet(main)
        val root = sheet.requireView()
        sheetShows(sheet, "League")
        // The avatar click is checked only through the started intent's target class.
        click(root.findViewById(R.id.player2AvatarIv))
        val player = AppHarness.started()
        assertEquals(UserProfileActivity::class.java.name, player.component!!.className)
        click(root.findViewById(R.id.gameLeagueLayout))
        val league = AppHarness.reach(LeagueDetailsActivity::class.java)
        settle { "Amsterdam Tennis League" in AppHarness.screenText(league) }
        val action = root.findViewById<TextView>(R.id.actionBtn)
        assertEquals(main.getString(R.string.action_go_to_agenda), action.text.toString())
        // Switching to the Find tab first means the HOME assertion proves that the agenda action
        // changed the tab, not that HOME was already selected.
        click(main.findViewById(R.id.findTabWidget))
        click(action)
        settle { sheet.isDetached || !sheet.isAdded }
        assertEquals(BottomNavigationTab.HOME, main.findViewById<BottomNavigationWidget>(R.id.bottomNavigationWidget).getSelectedTab())

        // Opening match 5 directly, rather than through a link, still fetches it; the sheet for
        // that match hides its action buttons.
        main.openMatchInfo(MatchId(5))
        settle { backend.log.contains("GET /api/v4/matches/5") }
        val closed = infoSheet(main)
        sheetShows(closed, "Carla")
        assertEquals(View.GONE, closed.requireView().findViewById<View>(R.id.buttonsLayout).visibility)
    }
}
