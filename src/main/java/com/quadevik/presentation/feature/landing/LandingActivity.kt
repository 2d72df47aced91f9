/*
 * Runs the landing screen. The LandingView reports user input through the Callback methods, and
 * this activity wraps that input in LandingAction values and dispatches them to the Koin-injected
 * LandingViewModel. The view model answers on two streams that are observed in onCreate. liveState
 * is rendered into the LandingView as a whole, and effects are one-shot events that become toasts,
 * snackbars, dialogs, the Facebook login request or activity launches. Facebook login results come
 * back through onActivityResult and also go to the view model, and several click handlers log a
 * Welcome-screen analytics event before dispatching.
 */
package com.quadevik.presentation.feature.landing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.login.LoginManager
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import com.google.android.material.button.MaterialButton
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.feature.account.complete.CompleteAccountActivity
import com.quadevik.presentation.feature.account.create.CreateAccountActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.setStatusBarGradient
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class LandingActivity : BaseActivity(), LandingView.Callback {

    /**
     * Resolved lazily by Koin, so the view model is first created when onCreate starts observing
     * liveState.
     */
    private val viewModel: LandingViewModel by viewModel()

    companion object Launcher {
        // Finishing the caller right after launching means Back from the landing screen does not
        // return to the activity that started it.
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LandingActivity::class.java))
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)

        // Each analytics event is a one-entry bundle keyed by the event's name and holding its
        // label, logged under the Welcome screen label.
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.welcome_screen_open.toString(), AnalyticsEvent.welcome_screen_open.label)
        AnalyticsLogger.logEvent(this, AnalyticsScreen.Welcome.label, bundle)

        setStatusBarGradient(true)
        // The view sends its input to this activity, and the callbacks below turn that input into
        // view-model actions.
        findViewById<LandingView>(R.id.landingView).callback = this

        // Every liveState emission re-renders the view from the full state and looks the view up
        // again each time.
        observe(viewModel.liveState) {
            findViewById<LandingView>(R.id.landingView).render(it)
        }

        // Effects are handled once per emission and are not kept in the rendered state.
        observe(viewModel.effects) {
            when(it) {
                is LandingEffect.ShowToast -> showToastText(it.message)
                is LandingEffect.ShowSnackBar -> showSnackBar(it.message)
                is LandingEffect.NavigateToHome -> hideKeyboard()
                is LandingEffect.NavigateToSignUp -> LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
                is LandingEffect.NavigateToForgotPassword -> CreateAccountActivity.launcher.start(this)
                is LandingEffect.NavigateToLogin -> CompleteAccountActivity.launcher.start(this)
                is LandingEffect.NavigateToMain -> MainActivity.launcher.start(this)
                is LandingEffect.ShowResetPasswordLinkSentDialog -> {
                    val message = getString(R.string.placeholder_reset_password_link_sent, it.email)
                    val infoDialog = InfoDialog.Factory.newInstance(message, R.drawable.ic_info)
                    // Closing the info dialog dispatches OnForgotPasswordBackClick, so the view
                    // model decides what the screen shows after the user dismisses the message.
                    infoDialog.setOnDismissListener {
                        viewModel.dispatchAction(LandingAction.OnForgotPasswordBackClick)
                    }
                    showDialog(infoDialog)
                }
                is LandingEffect.ShowLoadingDialog -> super.onBackPressed()
            }
        }

        // Report keyboard visibility changes
        KeyboardVisibilityEvent.setEventListener(
            this
        ) {
            // The boolean is the current soft-keyboard visibility, and it is sent on every change
            // so the view model's state can follow the keyboard opening or closing.
            viewModel.dispatchAction(LandingAction.OnKeyboardVisibilityChanged(it))
        }

        // Hide facebook button in this flavor; the ad view is hidden either way
        if (BuildConfig.FLAVOR == "knltbproduction") {
            findViewById<MaterialButton>(R.id.loginWithFacebookBtn).invisible()
            findViewById<View>(R.id.knltb_ad).gone()
        } else {
            findViewById<MaterialButton>(R.id.loginWithFacebookBtn).visible()
            findViewById<View>(R.id.knltb_ad).gone()
        }
    }

    /**
     * Back presses stay on this screen. Outside the knltbproduction flavor the ad view is shown,
     * and OnStart is dispatched. The superclass is not called, so the activity does not finish
     * here.
     */
    override fun onBackPressed() {
        if (BuildConfig.FLAVOR != "knltbproduction") findViewById<View>(R.id.knltb_ad).visible()
        viewModel.dispatchAction(LandingAction.OnStart)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The raw request code, result code and intent are passed on unfiltered, and the view
        // model checks them for a Facebook login result.
        viewModel.dispatchAction(LandingAction.CheckLoginWithFacebookResult(requestCode, resultCode, data))
    }

    /**
     * Reports which scene of the view's transition finished, so the view model's state matches the
     * scene on screen.
     */
    override fun onTransitionState(transitionState: LandingTransitionState) {
        viewModel.dispatchAction(LandingAction.OnSceneTransitionCompleted(transitionState))
    }

    override fun onLoginClick(email: String, password: String) {
        // The login button doubles as a download button. When its text equals the action_download
        // string, a tap opens a store listing through a market URI instead of logging in, and no
        // analytics event is sent.
        if (findViewById<MaterialButton>(R.id.loginBtn).text == getString(R.string.action_download))
            ContextCompat.startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")), null)
        else {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvent.welcome_login_btn_clicked.toString(), AnalyticsEvent.welcome_login_btn_clicked.label)
            AnalyticsLogger.logEvent(this, AnalyticsScreen.Welcome.label, bundle)
            viewModel.dispatchAction(LandingAction.OnLoginClick(email, password))
        }
    }

    override fun onForgotPasswordClick() {
        viewModel.dispatchAction(LandingAction.OnFacebookLoginClick)
    }

    /**
     * Sent on every edit, so the view model always holds the latest field text.
     */
    override fun onEmailChanged(value: String) {
        viewModel.dispatchAction(LandingAction.EmailChanged(value))
    }

    override fun onPasswordChanged(value: String) {
        viewModel.dispatchAction(LandingAction.PasswordChanged(value))
    }

    override fun onFacebookLoginClick() {
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.welcome_fb_clicked.toString(), AnalyticsEvent.welcome_fb_clicked.label)
        AnalyticsLogger.logEvent(this, AnalyticsScreen.Welcome.label, bundle)
        viewModel.dispatchAction(LandingAction.OnSignUpClick)
    }

    override fun onResetEmailChanged(value: String) {
        viewModel.dispatchAction(LandingAction.ResetPasswordEmailChanged(value))
    }

    override fun onResetPasswordClick(email: String) {
        viewModel.dispatchAction(LandingAction.OnResetPasswordClick(email))
    }

    override fun onBackClick() {
        // The view's own back button takes the same path as the system Back key.
        onBackPressed()
    }

    override fun onCreateAccountClick() {
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.welcome_create_btn_clicked.toString(), AnalyticsEvent.welcome_create_btn_clicked.label)
        AnalyticsLogger.logEvent(this, AnalyticsScreen.Welcome.label, bundle)
        viewModel.dispatchAction(LandingAction.OnBackPressed)
    }
}
