/*
 * Drives account and session flows through the real screens, starting from SplashActivity, and
 * checks both the UI and the recorded state of the backend that AppHarness.startBackend returns.
 * Each test seeds or reads `backend.state`, launches the app, and then moves screen by screen with
 * `next()`, `reach()` and `settle()`, polling until the UI catches up. Assertions read
 * `backend.log`, a list of "METHOD path" strings in request order, and AppPreferences. The private
 * helpers find views, wait for dialog fragments and hand picker results back by hand. They must be
 * called while the screen they search is the one in front.
 */
package com.quadevik.app.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.next
import com.quadevik.app.AppHarness.reach
import com.quadevik.app.AppHarness.screenText
import com.quadevik.app.AppHarness.settle
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.feature.account.complete.CompleteAccountActivity
import com.quadevik.presentation.feature.account.create.CreateAccountActivity
import com.quadevik.presentation.feature.city.PickCityActivity
import com.quadevik.presentation.feature.club.PickClubActivity
import com.quadevik.presentation.feature.intro.IntroActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.splash.SplashActivity
import com.quadevik.presentation.widgets.input.InputWidget
import com.quadevik.scala.data.chat.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

/** Jobs of the start, the account and the session (issue 12), each from the app's launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * Created per test instance; JUnit 4 builds a new instance for every test method, so each test
     * gets a fresh backend with seeded users, and tearDown stops it.
     */
    private val backend: Backend = AppHarness.startBackend()
    /**
     * A getter, so every use reads the application Robolectric currently holds rather than one
     * captured when the instance was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Captured before any test runs, so tearDown can put back the default that the language test
     * replaces with nl-NL.
     */
    private val locale = Locale.getDefault()

    /**
     * Ordering matters little here, but every step must run: the properties and the default locale
     * are JVM-wide and would otherwise carry into the next test.
     */
    @After
    fun tearDown() {
        // Both properties are set by individual tests to steer the remote-config file and the
        // Facebook login; clearing them keeps a later test on the default path.
        System.clearProperty("firebase.remoteconfig.file")
        System.clearProperty("facebook.access.token")
        Locale.setDefault(locale)
        // Stopped last, after the process-wide settings are restored.
        AppHarness.stop(backend)
    }

    // ---- helpers

    private fun landing(): LandingActivity {
        // With the intro flag off, the splash goes straight to landing. If another screen starts
        // instead, the cast below fails with a ClassCastException rather than an assertion.
        AppPreferences.setShowIntro(context, false)
        // Splash is what the app launches first, so every flow here starts from it.
        AppHarness.launch(SplashActivity::class.java)
        return next() as LandingActivity
    }

    /**
     * Reified so filterIsInstance can test for F at run time. The lambda re-reads the fragment
     * list on every poll, because the dialog is added after the tap that triggers it.
     */
    private inline fun <reified F : Fragment> dialog(activity: Activity): F {
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>() }
        // A fragment counts as open only once its view exists. A fragment that is added but not
        // yet created would make requireView throw.
        settle { fragments().any { it.view != null } }
        // Returns the first open instance; older dialogs of the same type that are still attached
        // are skipped only if their view is gone.
        return fragments().first { it.view != null }
    }

    /**
     * Text of the InfoDialog fragment, as opposed to platform AlertDialogs, which the sign-out
     * test reads through ShadowDialog.
     */
    private fun dialogText(activity: Activity) = AppHarness.texts(dialog<InfoDialog>(activity).requireView())

    /**
     * Pre-order walk: the view itself, then each child's subtree from index 0 up, so a parent
     * always comes before its descendants.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The next button of the open step of a registration form. */
    private fun stepButton(activity: Activity) = views(activity.window.decorView).single { it.id == R.id.step_button && it.isShown } as Button

    /**
     * The id is looked up inside stepperView only. Several steps may reuse the same ids, and this
     * keeps the search to the form.
     */
    private fun input(activity: Activity, id: Int) = activity.findViewById<View>(R.id.stepperView).findViewById<InputWidget>(id)

    /**
     * Taps the action icon inside the named input. That icon is what opens the gender or birthday
     * dialog, the rating dialog, or the city or club picker.
     */
    private fun action(activity: Activity, id: Int) = click(activity.findViewById<View>(R.id.stepperView).findViewById<View>(id).findViewById(R.id.actionIv))

    /** Picks the row named [name] on the city or club picker the app opened, and hands its result back to [from]. */
    private fun pick(from: Activity, name: String) {
        // The keyboard state is read before the picker opens, so the assertion below can check
        // that it changed rather than that it has a fixed value.
        val keyboard = shadowOf(context.getSystemService(InputMethodManager::class.java))
        val shown = keyboard.isSoftInputVisible
        // The picker must be the next started screen; the tap that opens it happens in the caller,
        // before this call.
        val picker = next()
        // The list id depends on which picker opened; any screen that is not the city picker is
        // treated as the club picker.
        val list = picker.findViewById<RecyclerView>(if (picker is PickCityActivity) R.id.citiesRv else R.id.clubsRv)
        // Only rows that are currently attached are searched, so the named row has to be laid out
        // on screen to be found.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in AppHarness.texts(it) }
        // The rows arrive after the picker loads its data, hence the wait before the keyboard
        // check and the tap.
        settle { row() != null }
        assertNotEquals("the picker toggles the keyboard as it opens", shown, keyboard.isSoftInputVisible)
        click(row()!!)
        // The result code and intent are final only once the picker finishes.
        settle { picker.isFinishing }
        // Robolectric does not route an activity result back by itself. The pending request is
        // taken from `from`'s queue and delivered with the picker's result, as the system would on
        // close.
        shadowOf(from).receiveResult(shadowOf(from).nextStartedActivityForResult.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * The SeekBar progress is set directly instead of dragged. The asserts below show progress 4
     * stored as 6.0 for tennis and progress 3 as 7.0 for padel.
     */
    private fun pickRating(activity: Activity, progress: Int) {
        val rating = dialog<ChooseRatingDialog>(activity).requireView()
        rating.findViewById<SeekBar>(R.id.ratingSeekBar).progress = progress
        click(rating.findViewById(R.id.saveBtn))
    }

    /**
     * Lets real time pass while also running the main looper. Work posted to the main thread and
     * work on background threads both get a chance, as they would on a device.
     */
    private fun pause(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Each round idles the main looper by 20 ms and then sleeps 20 ms, so pause(1000)
            // makes about 50 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Maps a stored access token to the user id the backend issued it for; a missing or unknown
     * token yields null.
     */
    private fun userId(token: String?) = backend.state.tokens[token]

    /**
     * Peeks without consuming, so calling it leaves the queue of started screens unchanged.
     */
    private fun noScreenStarted() = shadowOf(context).peekNextStartedActivity() == null

    // ---- 1. app-version gate

    @Test
    fun `an installed version below the remote minimum blocks the app with the update dialog`() {
        // deleteOnExit removes the file only when the JVM ends, not after this test.
        val config = File.createTempFile("remote-config", ".properties").apply { deleteOnExit() }
        // minVersion and availableVersion both carry versionCode 218; the names contain no "218",
        // so the replace below changes only the two codes.
        config.writeText("android_app_version_knltb={\"minVersion\":{\"versionCode\":218,\"versionName\":\"1.2.8\"}," +
            "\"availableVersion\":{\"versionCode\":218,\"versionName\":\"1.2.8\"}}\n")
        // Points the app's remote-config lookup at this file for the rest of the test; tearDown
        // clears it.
        System.setProperty("firebase.remoteconfig.file", config.path)
        val splash = AppHarness.launch(SplashActivity::class.java)
        assertTrue(context.getString(R.string.error_deprecated_app_version) in dialogText(splash))
        // The gate acts before any request, so the backend has seen nothing.
        assertTrue(backend.log.isEmpty())
        click(dialog<InfoDialog>(splash).requireView().findViewById(R.id.closeBtn))
        settle { splash.isFinishing }
        // Closing the dialog finishes the splash without starting any other screen.
        assertTrue(noScreenStarted())

        // Dropping both codes to 217 is enough to let the second launch through to landing.
        config.writeText(config.readText().replace("218", "217"))
        AppPreferences.setShowIntro(context, false)
        AppHarness.launch(SplashActivity::class.java)
        assertTrue(next() is LandingActivity)
    }

    // ---- 2. first-run intro

    @Test
    fun `the first-run intro pages through to landing and is not shown on the next start`() {
        // Forces the intro even if an earlier run in this process cleared the flag.
        AppPreferences.setShowIntro(context, true)
        AppHarness.launch(SplashActivity::class.java)
        val intro = next() as IntroActivity
        click(intro.findViewById(R.id.nextBtn))
        // The first tap only pages within the intro; no screen is started yet.
        assertTrue(noScreenStarted())
        click(intro.findViewById(R.id.nextBtn))
        assertTrue(next() is LandingActivity)
        // Reaching landing clears the flag, which is why the second launch below skips the intro.
        assertFalse(AppPreferences.getShowIntro(context))
        AppHarness.launch(SplashActivity::class.java)
        assertTrue(next() is LandingActivity)
    }

    // ---- 3. sign in with e-mail, 38. language on the server

    @Test
    fun `sign in with e-mail stores the token, sends the push token and language and opens main`() {
        // Seeded as "fr" so the assertion below proves sign-in replaced it with the device
        // language.
        backend.state.users[2]!!.language = "fr"
        AppHarness.signIn(landing(), "player2@example.test", "password1")
        reach(MainActivity::class.java)
        val token = AppPreferences.getAccessToken(context)
        assertEquals(2, userId(token))
        val user = backend.state.users[2]!!
        assertEquals(Locale.getDefault().language, user.language)
        assertTrue(user.pushToken!!.isNotEmpty())
        // The first four requests, in order: token, user update carrying the push token, language,
        // then the user fetch. Requests made later are not checked.
        assertEquals(listOf("POST /api/v4/oauth/token", "PUT /api/v4/user", "POST /api/v4/user/set_language", "GET /api/v4/user"), backend.log.take(4))
    }

    @Test
    fun `a wrong password or an empty e-mail keeps the user on landing`() {
        val landing = landing()
        AppHarness.signIn(landing, "player2@example.test", "wrong-password")
        // A rejected password is reported by toast only; no token is stored.
        settle { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_login_fail) }
        assertNull(AppPreferences.getAccessToken(context))
        // An empty e-mail is refused on the device: the log still holds only the first attempt's
        // token request.
        landing.findViewById<InputWidget>(R.id.emailIw).text = ""
        landing.findViewById<InputWidget>(R.id.passwordIw).text = "password1"
        click(landing.findViewById(R.id.loginBtn))
        settle { landing.findViewById<InputWidget>(R.id.emailIw).hasError() }
        assertEquals(listOf("POST /api/v4/oauth/token"), backend.log)
        assertTrue(noScreenStarted())
    }

    @Test
    fun `each start sends the device language`() {
        // Starts signed in; the default locale is then changed and the log cleared, so only the
        // second start is measured.
        AppHarness.startSignedIn()
        Locale.setDefault(Locale("nl", "NL"))
        backend.log.clear()
        AppHarness.launch(SplashActivity::class.java)
        reach(MainActivity::class.java)
        assertEquals("nl", backend.state.users[1]!!.language)
        assertTrue("POST /api/v4/user/set_language" in backend.log)
        // No token request means the second start reused the stored session.
        assertFalse("POST /api/v4/oauth/token" in backend.log)
    }

    // ---- 4. sign in with Facebook

    @Test
    fun `sign in with facebook trades the facebook token for the user's session`() {
        // The app's Facebook login takes its token from this property for this test.
        System.setProperty("facebook.access.token", "fb-token-3")
        val landing = landing()
        click(landing.findViewById(R.id.loginWithFacebookBtn))
        reach(MainActivity::class.java)
        assertEquals(3, userId(AppPreferences.getAccessToken(context)))
        assertTrue(backend.state.users[3]!!.pushToken!!.isNotEmpty())
    }

    @Test
    fun `a cancelled or unknown facebook login keeps the user on landing`() {
        val landing = landing()
        // With no token property set, the login behaves as cancelled. There is no UI change to
        // wait for, so the test just waits a fixed second and checks that nothing was sent.
        click(landing.findViewById(R.id.loginWithFacebookBtn))
        pause(1000)
        assertTrue(backend.log.isEmpty())
        // An unknown token reaches the backend once and is rejected, leaving no session.
        System.setProperty("facebook.access.token", "fb-token-unknown")
        click(landing.findViewById(R.id.loginWithFacebookBtn))
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("POST /api/v4/oauth/token"), backend.log)
        assertNull(AppPreferences.getAccessToken(context))
        assertTrue(noScreenStarted())
    }

    // ---- 5. reset a forgotten password

    @Test
    fun `reset password sends the link and says so`() {
        val landing = landing()
        // The two taps come first and in this order; only after them is the reset e-mail field
        // filled.
        click(landing.findViewById(R.id.loginBtn))
        click(landing.findViewById(R.id.forgotPasswordBtn))
        landing.findViewById<InputWidget>(R.id.resetPasswordEmailIw).text = "player3@example.test"
        click(landing.findViewById(R.id.resetPasswordBtn))
        assertTrue(context.getString(R.string.placeholder_reset_password_link_sent, "player3@example.test") in dialogText(landing))
        // Exactly one reset was recorded, and it was recorded for that address.
        assertEquals("player3@example.test", backend.state.passwordResets.single()["email"])
    }

    @Test
    fun `reset password with a malformed or unknown e-mail sends no link`() {
        val landing = landing()
        click(landing.findViewById(R.id.loginBtn))
        click(landing.findViewById(R.id.forgotPasswordBtn))
        val email = landing.findViewById<InputWidget>(R.id.resetPasswordEmailIw)
        email.text = "not-an-email"
        click(landing.findViewById(R.id.resetPasswordBtn))
        // A malformed address fails validation on the device, so nothing reaches the backend.
        settle { email.hasError() }
        assertTrue(backend.log.isEmpty())
        // An address with no account does reach the reset endpoint, but no reset is recorded.
        email.text = "nobody@example.test"
        click(landing.findViewById(R.id.resetPasswordBtn))
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("POST /api/v4/user/password/reset"), backend.log)
        assertTrue(backend.state.passwordResets.isEmpty())
    }

    // ---- 6. register

    private fun accountStep(create: Activity, email: String) {
        // The same password goes into both fields so that the confirmation check passes.
        input(create, R.id.emailIw).text = email
        input(create, R.id.passwordIw).text = "Secret12"
        input(create, R.id.passwordConfirmIw).text = "Secret12"
        click(stepButton(create))
    }

    /**
     * Shared by registration and profile completion; the gender is chosen in GenderDialog by the
     * id of one of its buttons.
     */
    private fun personalStep(activity: Activity, gender: Int) {
        action(activity, R.id.genderIw)
        click(dialog<GenderDialog>(activity).requireView().findViewById(gender))
        click(stepButton(activity))
    }

    @Test
    fun `register creates the account through the four steps and signs in`() {
        // The steps run in order: account, personal details, sport ratings, location, then the
        // submitting tap. Each stepButton tap advances only the visible step.
        click(landing().findViewById(R.id.createAccountBtn))
        val create = next() as CreateAccountActivity
        accountStep(create, "noor@example.test")
        input(create, R.id.firstNameIw).text = "Noor"
        input(create, R.id.lastNameIw).text = "Bos"
        action(create, R.id.birthDateIw)
        // Saves the birthday dialog unchanged; the asserts show that default ending up as 01
        // January 1990, stored as 1990-01-01.
        click(dialog<BirthdayPickerDialog>(create).requireView().findViewById(R.id.saveBtn))
        personalStep(create, R.id.femaleBtn)
        action(create, R.id.tennisUspw)
        pickRating(create, 4)
        click(stepButton(create))
        action(create, R.id.cityIw)
        pick(create, "Amsterdam")
        action(create, R.id.clubIw)
        pick(create, "Tennis Club Amsterdam")
        // The summary line keeps the app's own spacing of two spaces after each comma.
        assertTrue(screenText(create).containsAll(listOf("Noor Bos,  Female,  01 January 1990", "Tennis - 6.0", "Amsterdam", "Tennis Club Amsterdam")))
        click(stepButton(create))
        reach(MainActivity::class.java)
        val user = backend.state.users.values.single { it.email == "noor@example.test" }
        // City and club ids 1 are what the two picker rows map to in the seeded data.
        assertEquals(listOf("Noor", "Bos", "female", "1990-01-01", 1, 1), listOf(user.firstName, user.lastName, user.gender, user.birthdate, user.cityId, user.clubId))
        // Only the tennis rating was set, so the map has a single entry.
        assertEquals(mapOf(1 to 6.0f), user.ratings)
        assertEquals(user.id, userId(AppPreferences.getAccessToken(context)))
    }

    @Test
    fun `register with an e-mail already taken returns to the first step, whose button then leads back to log in`() {
        click(landing().findViewById(R.id.createAccountBtn))
        val create = next() as CreateAccountActivity
        val users = backend.state.users.size
        accountStep(create, "player3@example.test")
        input(create, R.id.firstNameIw).text = "Carla"
        input(create, R.id.lastNameIw).text = "Bakker"
        personalStep(create, R.id.femaleBtn)
        click(stepButton(create))
        // Right after the personal step the button is disabled until a rating is chosen.
        assertFalse(stepButton(create).isEnabled)
        action(create, R.id.padelUspw)
        pickRating(create, 5)
        click(stepButton(create))
        // After these two taps, with no city or club chosen, the form returns to the first step
        // with a login button, because the e-mail is already taken.
        click(stepButton(create))
        settle { stepButton(create).text == context.getString(R.string.action_login) }
        assertTrue(input(create, R.id.emailIw).isShown)
        // The user count is unchanged and no sign-in was attempted.
        assertEquals(users, backend.state.users.size)
        assertFalse("POST /api/v4/oauth/token" in backend.log)
        click(stepButton(create))
        // On this step the button finishes the registration screen instead of advancing.
        settle { create.isFinishing }
    }

    // ---- 7. complete an incomplete profile

    @Test
    fun `an incomplete profile is completed before main`() {
        // With no ratings the profile counts as incomplete, so sign-in leads to
        // CompleteAccountActivity instead of main.
        backend.state.users[2]!!.ratings.clear()
        AppHarness.signIn(landing(), "player2@example.test", "password1")
        val complete = reach(CompleteAccountActivity::class.java)
        // The first name comes prefilled from the user record; the test waits for it before
        // editing the form.
        settle { input(complete, R.id.firstNameIw).text == "Bram" }
        personalStep(complete, R.id.maleBtn)
        action(complete, R.id.padelUspw)
        pickRating(complete, 3)
        click(stepButton(complete))
        click(stepButton(complete))
        reach(MainActivity::class.java)
        // The padel rating is stored under key 2; progress 3 became 7.0.
        assertEquals(mapOf(2 to 7.0f), backend.state.users[2]!!.ratings)
        assertEquals("male", backend.state.users[2]!!.gender)
    }

    @Test
    fun `the complete-account toolbar action signs out`() {
        // Same incomplete profile as above, but here it is left unfinished.
        backend.state.users[2]!!.ratings.clear()
        AppHarness.signIn(landing(), "player2@example.test", "password1")
        val complete = reach(CompleteAccountActivity::class.java)
        click(complete.findViewById(R.id.toolbarActionIv))
        assertTrue(next() is LandingActivity)
        assertNull(AppPreferences.getAccessToken(context))
        // Signing out here sends nothing that fills the profile: the ratings stay empty.
        assertTrue(backend.state.users[2]!!.ratings.isEmpty())
    }

    // ---- 8. sign out

    @Test
    fun `sign out from the profile tab clears the session and the next start lands on landing`() {
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.profileTabWidget))
        // The profile tab's content is built after the tab is tapped, so the logout icon appears
        // late.
        settle { main.findViewById<View>(R.id.logoutIv) != null }
        click(main.findViewById(R.id.logoutIv))
        // The confirmation is a platform AlertDialog, not a fragment, so it is read through
        // ShadowDialog.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(context.getString(R.string.info_logout_confirm) in AppHarness.texts(confirm.window!!.decorView))
        click(confirm.findViewById(R.id.positive_btn)!!)
        assertTrue(next() is LandingActivity)
        assertNull(AppPreferences.getAccessToken(context))
        // The cached user under key "user_v2" is removed along with the token.
        assertNull(AppPreferences.getPrefs(context).getString("user_v2", null))
        backend.log.clear()
        AppHarness.launch(SplashActivity::class.java)
        assertTrue(next() is LandingActivity)
        // With no token, the next start goes to landing without any request.
        assertTrue(backend.log.isEmpty())
    }

    // ---- 40. support e-mail

    @Test
    fun `the support button on registration drafts an e-mail to support`() {
        click(landing().findViewById(R.id.createAccountBtn))
        val create = next() as CreateAccountActivity
        click(create.findViewById(R.id.floating_support))
        // The chooser is started on the application, so it is read from the application shadow.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Only the recipient and subject are fixed; the body is left unchecked.
        assertTrue(mail.data.toString().startsWith("mailto:service@support.example?subject=Please%20help&body="))
    }
}
