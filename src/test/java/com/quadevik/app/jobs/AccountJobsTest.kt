package com.quadevik.app.jobs

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.next
import com.quadevik.app.AppHarness.settle
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.feature.intro.IntroActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.splash.SplashActivity
import com.quadevik.presentation.widgets.input.InputWidget
import com.quadevik.scala.data.chat.AppPreferences
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import android.widget.Button
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.feature.account.create.CreateAccountActivity
import com.quadevik.presentation.feature.city.PickCityActivity
import com.quadevik.presentation.feature.club.PickClubActivity
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val backend: Backend = AppHarness.startBackend()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty("firebase.remoteconfig.file")
        System.clearProperty("facebook.access.token")
        AppHarness.stop(backend)
    }

    private fun infoDialog(activity: Activity): InfoDialog? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<InfoDialog>().firstOrNull()

    private fun dialogText(activity: Activity) = infoDialog(activity)?.view?.let { AppHarness.texts(it) }.orEmpty()

    private fun landing(): LandingActivity {
        AppPreferences.setShowIntro(context, false)
        AppHarness.launch(SplashActivity::class.java)
        return next() as LandingActivity
    }

    @Test
    fun `job 1 - an installed version below the remote minimum shows the blocking update dialog`() {
        val config = File.createTempFile("remote", ".properties").apply {
            writeText("android_app_version_knltb={\"minVersion\":{\"versionCode\":218,\"versionName\":\"1.2.8\"},\"availableVersion\":{\"versionCode\":218,\"versionName\":\"1.2.8\"}}\n")
            deleteOnExit()
        }
        System.setProperty("firebase.remoteconfig.file", config.path)
        val splash = AppHarness.launch(SplashActivity::class.java)
        settle { infoDialog(splash)?.view != null }
        assertTrue(dialogText(splash).toString(), dialogText(splash).contains(context.getString(R.string.error_deprecated_app_version)))
        assertTrue(backend.log.isEmpty())
        click(infoDialog(splash)!!.requireView().findViewById(R.id.closeBtn))
        settle { splash.isFinishing }
    }

    @Test
    fun `job 2 - the first-run intro pages lead to landing and are not shown again`() {
        AppPreferences.setShowIntro(context, true)
        AppHarness.launch(SplashActivity::class.java)
        val intro = next() as IntroActivity
        click(intro.findViewById(R.id.nextBtn))
        click(intro.findViewById(R.id.nextBtn))
        assertTrue(next() is LandingActivity)
        assertFalse(AppPreferences.getShowIntro(context))
    }

    @Test
    fun `job 3 - sign in with e-mail and password reaches main`() {
        val landing = landing()
        AppHarness.signIn(landing, "player2@example.test", "password1")
        AppHarness.reach(MainActivity::class.java)
        println(backend.log)
    }

    @Test
    fun `job 4 - sign in with facebook`() {
        System.setProperty("facebook.access.token", "fb-token-2")
        val landing = landing()
        click(landing.findViewById(R.id.loginWithFacebookBtn))
        AppHarness.reach(MainActivity::class.java)
        println(backend.log)
    }

    @Test
    fun `job 5 - reset password`() {
        val landing = landing()
        click(landing.findViewById(R.id.loginBtn))
        click(landing.findViewById(R.id.forgotPasswordBtn))
        landing.findViewById<InputWidget>(R.id.resetPasswordEmailIw).text = "player3@example.test"
        click(landing.findViewById(R.id.resetPasswordBtn))
        settle { infoDialog(landing)?.view != null }
        println(dialogText(landing))
        println(backend.log)
    }

    private inline fun <reified F : Fragment> dialog(activity: Activity): F {
        settle { (activity as FragmentActivity).supportFragmentManager.fragments.any { it is F && it.view != null } }
        return (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().first()
    }

    private fun stepButton(activity: Activity): Button {
        val all = ArrayList<View>()
        activity.window.decorView.findViewsWithText(all, "", 0)
        fun find(v: View): List<View> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it)) } else listOf(v)
        return find(activity.window.decorView).filter { it.id == R.id.step_button && it.isShown }.single() as Button
    }

    private fun <T : Activity> pick(from: Activity, type: Class<T>, name: String) {
        val picker = next()
        assertTrue(type.isInstance(picker))
        val list = picker.findViewById<RecyclerView>(if (picker is PickCityActivity) R.id.citiesRv else R.id.clubsRv)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in AppHarness.texts(it) }
        settle { row() != null }
        click(row()!!)
        settle { picker.isFinishing }
        val result = shadowOf(picker)
        shadowOf(from).receiveResult(shadowOf(from).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)
    }

    @Test
    fun `job 6 - register`() {
        val landing = landing()
        click(landing.findViewById(R.id.createAccountBtn))
        val create = next() as CreateAccountActivity
        val step = create.findViewById<View>(R.id.stepperView)
        step.findViewById<InputWidget>(R.id.emailIw).text = "new@example.test"
        step.findViewById<InputWidget>(R.id.passwordIw).text = "Secret12"
        step.findViewById<InputWidget>(R.id.passwordConfirmIw).text = "Secret12"
        click(stepButton(create))
        step.findViewById<InputWidget>(R.id.firstNameIw).text = "Noor"
        step.findViewById<InputWidget>(R.id.lastNameIw).text = "Bos"
        click(step.findViewById<InputWidget>(R.id.genderIw).findViewById(R.id.actionIv))
        click(dialog<GenderDialog>(create).requireView().findViewById(R.id.femaleBtn))
        click(step.findViewById<InputWidget>(R.id.birthDateIw).findViewById(R.id.actionIv))
        click(dialog<BirthdayPickerDialog>(create).requireView().findViewById(R.id.saveBtn))
        click(stepButton(create))
        println(AppHarness.screenText(create))
        click(step.findViewById<View>(R.id.tennisUspw).findViewById(R.id.actionIv))
        val rating = dialog<ChooseRatingDialog>(create)
        rating.requireView().findViewById<SeekBar>(R.id.ratingSeekBar).progress = 4
        click(rating.requireView().findViewById(R.id.saveBtn))
        click(stepButton(create))
        println(AppHarness.screenText(create))
        click(step.findViewById<InputWidget>(R.id.cityIw).findViewById(R.id.actionIv))
        pick(create, PickCityActivity::class.java, "Amsterdam")
        click(step.findViewById<InputWidget>(R.id.clubIw).findViewById(R.id.actionIv))
        pick(create, PickClubActivity::class.java, "Tennis Club Amsterdam")
        println(AppHarness.screenText(create))
        click(stepButton(create))
        AppHarness.reach(MainActivity::class.java)
        println(backend.log)
    }
}
