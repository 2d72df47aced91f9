/*
 * Shows a progress bar while the splash view model works, then turns each effect it sends into
 * navigation. On create, the state and effect observers are registered before the app check is
 * dispatched with the launch intent. Routing reads the show-intro preference: when it is set, the
 * navigator opens an intro or titled screen; otherwise the landing or main activity starts
 * directly.
 */
package com.quadevik.presentation.feature.splash

import android.os.Bundle
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.feature.account.complete.CompleteAccountActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.setVisibility
import com.quadevik.scala.data.chat.AppPreferences
import kotlinx.android.synthetic.main.activity_splash.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    private val viewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        observe(viewModel.liveState) {
            progressBar.setVisibility(it.isLoading)
        }
        observe(viewModel.startCollectors()) {
            when (it) {
                is SplashEffect.OnUserLoggedIn -> onUserLoggedIn(it.action, it.actionTargetId)
                is SplashEffect.Restart -> routeAfterSplash()
                is SplashEffect.CompleteAccount -> CompleteAccountActivity.launcher.start(this)
                is SplashEffect.OnLeaguePaymentFallback -> openAction(it.action, it.actionTargetId)
            }
        }

        viewModel.dispatchAction(SplashAction.CheckApp(intent))
    }

    /**
     * Used for Restart: with the intro flag set, the navigator opens the intro with 0, unlike the
     * 1 passed after login; otherwise the landing screen starts.
     */
    private fun routeAfterSplash() {
        if (AppPreferences.getShowIntro(this)) {
            navigator.openIntro(this, 0)
        } else {
            LandingActivity.start(this)
        }
    }

    /**
     * Destination priority: an explicit deep-link action first, then "type" and "id" extras on the
     * launch intent, else the default start, each using the navigator with 1 when show-intro is
     * set.
     */
    private fun onUserLoggedIn(action: String?, actionTargetId: Int?) {
        userSession.logDebug(TAG, "onUserLoggedIn -> action: $action, actionTargetId: $actionTargetId")
        when {
            action != null -> {
                if (AppPreferences.getShowIntro(this)) {
                    navigator.openScreenWithOptionalTitle(this, 1, action, actionTargetId)
                } else {
                    MainActivity.launcher.startWithAction(this, action, actionTargetId)
                }
            }

            intent.hasExtra("type") && intent.hasExtra("id") -> {
                val type = intent.getStringExtra("type")
                // The id extra arrives as a string and is parsed to an Int, e.g. "12" becomes 12.
                val id = intent.getStringExtra("id")
                if (AppPreferences.getShowIntro(this)) {
                    navigator.openScreenWithTitle(this, 1, type, Integer.valueOf(id))
                } else {
                    MainActivity.launcher.startForObject(this, type, Integer.valueOf(id))
                }
            }

            else -> {
                if (AppPreferences.getShowIntro(this)) {
                    navigator.openIntro(this, 1)
                } else {
                    MainActivity.launcher.start(this)
                }
            }
        }
    }

    /**
     * League payment links skip the user-data upload and go straight to the navigator with the
     * action key and optional id.
     */
    private fun openAction(action: String, actionTargetId: Int?) {
        navigator.openLeagueByAction(this, action, actionTargetId)
    }
}
