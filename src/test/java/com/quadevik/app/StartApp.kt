package com.quadevik.app

import android.app.Activity
import android.view.View
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.intro.IntroActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.splash.SplashActivity
import com.quadevik.presentation.widgets.input.InputWidget
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this machine: Robolectric hosts it. ScalaApplication, then the launcher (SplashActivity), against
 * the backend stand-in; prints each screen it reaches with its text and writes a screenshot of it to target/start/.
 * With -Dstart.email and -Dstart.password it signs in on the landing screen and goes on to the main screen, whose calendar
 * question it answers as the system's dialog would (refused), and shows Home. Each screen is shown once its text holds still.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = AppHarness.startBackend()
        try {
            show(AppHarness.launch(SplashActivity::class.java))
            var screen = AppHarness.next()
            if (screen is IntroActivity) {
                show(screen)
                screen.findViewById<View>(R.id.skipBtn).performClick()
                screen = AppHarness.next()
            }
            show(screen)
            val email = System.getProperty("start.email") ?: return
            AppHarness.signIn(screen as LandingActivity, email, System.getProperty("start.password", ""))
            val main = AppHarness.reach(MainActivity::class.java)
            AppHarness.answerPermissions(main, false)?.let { println("== MainActivity asks for ${it.joinToString()}: refused") }
            show(main)
        } finally {
            AppHarness.stop(backend)
        }
    }

    private fun show(screen: Activity) {
        var last: List<String>? = null
        var still = 0
        AppHarness.settle { AppHarness.screenText(screen).let { still = if (it == last) still + 1 else 0; last = it }; still >= 25 }
        val file = AppHarness.screenshot(screen, File("target/start/${screen.javaClass.simpleName}.png"))
        println("== ${screen.javaClass.simpleName} (screenshot: $file)")
        AppHarness.screenText(screen).forEach { println("   $it") }
    }
}
