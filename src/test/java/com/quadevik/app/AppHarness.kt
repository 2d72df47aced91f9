package com.quadevik.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.intro.IntroActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.splash.SplashActivity
import com.quadevik.presentation.widgets.input.InputWidget
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.io.File

/**
 * Runs the app under Robolectric against the backend stand-in: the start command and the job tests use it.
 * The app's base URL setting (scala.api.url) points at the stand-in before ScalaApplication is created.
 */
object AppHarness {

    /**
     * Starts the backend stand-in and points the app at it; animations advance with the looper's clock. Each test is a
     * fresh install: the Realm store and the process-wide broadcast manager (where earlier tests' screens stay
     * registered) start empty.
     */
    fun startBackend(): Backend {
        ShadowChoreographer.setPaused(true)
        Realm.getInstance(KoinJavaComponent.get(RealmConfiguration::class.java)).executeTransaction { it.deleteAll() }
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        return Backend.start(0).also { System.setProperty("scala.api.url", it.baseUrl()) }
    }

    fun stop(backend: Backend) {
        stopKoin()
        backend.stop()
    }

    /** Runs the main looper until [done] holds; the app's network calls finish on other threads meanwhile. */
    fun settle(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the app did not get there in ${timeoutMs}ms")
    }

    /** Runs the main looper until [backend] has had no request for half a second: every load the screen started is in. */
    fun quiet(backend: Backend) {
        var seen = -1
        var since = 0L
        settle { backend.log.size.let { if (it != seen) { seen = it; since = System.currentTimeMillis() } }; System.currentTimeMillis() - since >= 500 }
    }

    /** Taps [view] as a person would: after the 600 ms in which the app's single-click listeners drop repeated taps. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Waits for the next screen or outside app the app starts, without starting it. */
    fun started(timeoutMs: Long = 20_000): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        settle(timeoutMs) { intent = app.nextStartedActivity; intent != null }
        return intent!!
    }

    /** Waits for the next screen the app starts and starts it. */
    @Suppress("UNCHECKED_CAST")
    fun next(timeoutMs: Long = 20_000): Activity {
        val intent = started(timeoutMs)
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /** Saves, destroys and restores [screen] (started by [intent]) as a rotation does; returns the new screen. */
    fun <T : Activity> rotate(screen: ActivityController<T>, intent: Intent): T {
        val saved = Bundle()
        screen.saveInstanceState(saved).pause().stop().destroy()
        return Robolectric.buildActivity(screen.get().javaClass, intent).setup(saved).get()
    }

    /** Follows the screens the app starts until one of [type] opens. */
    fun <T : Activity> reach(type: Class<T>, timeoutMs: Long = 20_000): T {
        while (true) {
            val activity = next(timeoutMs)
            if (type.isInstance(activity)) return type.cast(activity)!!
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenText(activity: Activity): List<String> = texts(activity.window.decorView)

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Starts the app from its launcher, skips the first-run intro and signs in on the landing screen as a seeded user, then
     * answers Home's calendar request as the system's dialog would: refused (and not asked again), or granted if [calendar].
     */
    fun startSignedIn(email: String = "player1@example.test", password: String = "password1", calendar: Boolean = false): MainActivity {
        signInFromStart(email, password)
        return reach(MainActivity::class.java).also { answerPermissions(it, calendar) }
    }

    /** Starts the app from its launcher, skips the first-run intro and signs in on the landing screen; Home is not started yet. */
    fun signInFromStart(email: String = "player1@example.test", password: String = "password1") {
        launch(SplashActivity::class.java)
        var screen = next()
        if (screen is IntroActivity) {
            click(screen.findViewById(R.id.skipBtn))
            screen = next()
        }
        signIn(screen as LandingActivity, email, password)
    }

    /**
     * Answers the permissions [main] asked for (Home's calendar) as the system's dialog would: refused (and not asked
     * again), or [granted]; then waits for Home. Gives the permissions asked for, or null if none were.
     */
    fun answerPermissions(main: MainActivity, granted: Boolean): Array<String>? {
        val asked = shadowOf(main).lastRequestedPermission ?: return null
        started()
        asked.requestedPermissions.forEach {
            if (granted) shadowOf(main.application).grantPermissions(it)
            else shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(it, true)
        }
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        settle { main.findViewById<View?>(R.id.matchesRv) != null }
        return asked.requestedPermissions
    }

    /** Pulls [layout] down as a person would: its spinner shows and its refresh listener runs. */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Signs in on the landing screen as a person would: login, the e-mail and password, login again. */
    fun signIn(landing: Activity, email: String, password: String) {
        click(landing.findViewById(R.id.loginBtn))
        landing.findViewById<InputWidget>(R.id.emailIw).text = email
        landing.findViewById<InputWidget>(R.id.passwordIw).text = password
        click(landing.findViewById(R.id.loginBtn))
    }
}
