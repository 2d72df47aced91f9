/*
 * A FrameLayout that inflates the landing layout and drives two MotionLayouts: a root one for the
 * overall frame and a content one for the form shown inside it. User input flows out through
 * Callback, where text watchers report every edit of the three input fields and click listeners
 * forward login, reset, back, create-account and Facebook requests. The support, more-info and
 * download buttons open intents directly, without the callback. State flows in through render,
 * which copies a LandingModel onto the widgets and, only while the scene's transition state is
 * STARTED, moves both motion layouts toward the current scene along a path chosen by the previous
 * scene. The content layout's listener reports IN_TRANSITION and COMPLETED back through the
 * callback.
 */
package com.quadevik.presentation.feature.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.support.EditableTextWatcher
import com.quadevik.presentation.support.EmailIntentHelper
import com.quadevik.presentation.support.MotionTransitionListener
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.view_landing.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class LandingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr), KoinComponent {

    /**
     * Receiver of all user events and transition reports; while it is null every event is dropped,
     * since each call site uses ?..
     */
    var callback: Callback? = null

    interface Callback {
        fun onTransitionState(state: LandingTransitionState)
        fun onLoginClick(email: String, password: String)
        fun onPasswordChanged(password: String)
        fun onEmailChanged(email: String)
        fun onForgotPasswordClick()
        fun onResetPasswordClick(email: String)
        fun onFacebookLoginClick()
        fun onResetEmailChanged(email: String)
        fun onBackClick()
        fun onCreateAccountClick()
    }

    /**
     * Resolved lazily through Koin, so nothing is looked up until render or the root transition
     * listener first logs.
     */
    private val logger by inject<Logger>()

    init {
        // Inflates into this view itself; the synthetic widget references used below resolve only
        // after this call.
        View.inflate(context, R.layout.view_landing, this)
        // Each edit reports the field's whole current text rather than the changed span, so the
        // receiver always sees the full email.
        emailIw.addTextChangedListener(
            object : EditableTextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    val email = emailIw.text
                    callback?.onEmailChanged(email)
                }
            }
        )

        passwordIw.addTextChangedListener(
            object : EditableTextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    val password = passwordIw.text
                    callback?.onPasswordChanged(password)
                }
            }
        )

        // The keyboard's Done action on the password field submits like the login button, reading
        // both fields at that moment; returning false leaves the action unconsumed.
        passwordIw.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                passwordIw.clearFocus()
                callback?.onLoginClick(emailIw.text, passwordIw.text)
            }
            false
        }

        // Mirrors the email watcher, but for the reset form's separate email field, reported
        // through onResetEmailChanged.
        resetPasswordEmailIw.addTextChangedListener(
            object : EditableTextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    val password = resetPasswordEmailIw.text
                    callback?.onResetEmailChanged(password)
                }
            }
        )

        backArrowIv.singleClickListener {

            callback?.onBackClick()
        }

        loginBtn.singleClickListener {

            // Unlike the keyboard Done path above, the button hides knltb_ad before forwarding the
            // login request.
            knltb_ad.gone()

            callback?.onLoginClick(emailIw.text, passwordIw.text)
        }
        floating_support.singleClickListener {
            // Hands the support address and localized subject and body strings to
            // EmailIntentHelper; the callback is not involved.
            EmailIntentHelper.sendEmail(
                context as Activity,
                "service@support.example",
                context.getString(R.string.please_help),
                context.getString(R.string.contact_support_body)
            )
        }

        createAccountBtn.singleClickListener {

            callback?.onCreateAccountClick()
        }

        loginWithFacebookBtn.singleClickListener {

            callback?.onFacebookLoginClick()
        }

        forgotPasswordBtn.singleClickListener {

            callback?.onForgotPasswordClick()
        }

        resetPasswordBtn.singleClickListener {

            // The reset email is read from the field at click time, not taken from the model.
            val email = resetPasswordEmailIw.text
            callback?.onResetPasswordClick(email)
        }

        action_moreInfo.singleClickListener {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://club.example/matchapp"))
            ContextCompat.startActivity(context!!, i, null)
        }

        action_download.singleClickListener {
            ContextCompat.startActivity(
                context!!,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.quadevik.scala.knltbmatch")
                ),
                null
            )
        }

        // The root layout's transitions are only logged, with the completed id printed next to the
        // three known root state ids for comparison.
        motionLayoutRoot.setTransitionListener(
            object : MotionTransitionListener {

                override fun onTransitionCompleted(p0: MotionLayout?, state: Int) {

                    logger.logDebug(
                        TAG,
                        "motionLayoutRoot.onTransitionCompleted -> currentId: $state (${R.id.landingMainStart} - ${R.id.landingMainLogin} - ${R.id.landingMainFull})"
                    )
                }
            }
        )

        // Only the content layout's transitions reach the callback, so the reported transition
        // state tracks the form animation, not the root one.
        motionLayoutContent.setTransitionListener(
            object : MotionTransitionListener {

                override fun onTransitionStarted(
                    layout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                    callback?.onTransitionState(LandingTransitionState.IN_TRANSITION)
                }

                override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                    callback?.onTransitionState(LandingTransitionState.COMPLETED)
                }
            }
        )
    }

    /**
     * Works in two phases: widget values are refreshed on every call, while scene animations run
     * only when transitionState is STARTED, so renders arriving during or after a transition do
     * not restart it.
     */
    fun render(model: LandingModel) {

        logger.logDebug(TAG, "updateUi -> sceneState: ${model.sceneState}")

        if (model.isLoading)
            loadingWidget.showLoading()
        else
            loadingWidget.hideLoading()

        // Blank text, including whitespace only, falls back to the action_login string.
        if (model.loginButtonText.isBlank())
            loginBtn.text = context.getString(R.string.action_login)
        else
            loginBtn.text = model.loginButtonText

        // A tint of -1 selects colorPrimary; any other value is passed to getColorStateList as a
        // color resource id.
        if (model.loginButtonTint == -1) {
            loginBtn.backgroundTintList = context.resources.getColorStateList(R.color.colorPrimary)
        } else {
            loginBtn.backgroundTintList = context.resources.getColorStateList(model.loginButtonTint)
        }

        emailIw.updateUi(model.emailInput)
        passwordIw.updateUi(model.passwordInput)
        resetPasswordEmailIw.updateUi(model.resetEmailInput)

        titleTv.text = model.title

        if (model.sceneState.transitionState != LandingTransitionState.STARTED)
            return

        when (model.sceneState.current) {

            LandingScene.START -> {

                showMainStart()
                showStartContent()

                floating_support.gone()
            }
            LandingScene.LOGIN -> {

                // From LOGIN_FULL the content is already at landingContentLogin, so only setClear
                // is switched off; from any other scene the content animates to the login form.
                resetMainToLogin()

                if (model.sceneState.previous == LandingScene.LOGIN_FULL) {

                    motionLayoutContent.setClear(enable = false)
                } else {

                    showLoginContent()
                }
                floating_support.visible()
            }
            LandingScene.LOGIN_FULL -> {

                // Coming from FORGOT_PASSWORD_FULL the root is already expanded, so showMainFull
                // is skipped; it also checks the root's current state itself.
                if (model.sceneState.previous != LandingScene.FORGOT_PASSWORD_FULL) {

                    showMainFull()
                }

                // Example: previous LOGIN, current LOGIN_FULL runs showMainFull, then only
                // setClear(true) with no content move; from START or FORGOT_PASSWORD the content
                // moves to the login form with clear on.
                if (model.sceneState.previous != LandingScene.LOGIN) {

                    resetContentToLogin()
                } else {

                    motionLayoutContent.setClear(enable = true)
                }
                floating_support.gone()
            }
            LandingScene.FORGOT_PASSWORD -> {

                // Mirrors LOGIN for the reset form: the root goes to landingMainLogin, and from
                // FORGOT_PASSWORD_FULL only setClear is switched off, otherwise the content plays
                // from the login form to the forgot-password form.
                showMainLogin()

                if (model.sceneState.previous == LandingScene.FORGOT_PASSWORD_FULL) {
                    motionLayoutContent.setClear(enable = false)
                } else {
                    showForgotPasswordContent()
                }
                floating_support.gone()
            }
            LandingScene.FORGOT_PASSWORD_FULL -> {

                // Mirrors LOGIN_FULL: from LOGIN_FULL the root is already expanded, and from
                // FORGOT_PASSWORD the form stays put and only setClear(true) is applied.
                if (model.sceneState.previous != LandingScene.LOGIN_FULL) {
                    showMainFull()
                }

                if (model.sceneState.previous != LandingScene.FORGOT_PASSWORD) {

                    showForgotPasswordContentCleared()
                } else {

                    motionLayoutContent.setClear(enable = true)
                }
                floating_support.gone()
            }
        }
    }

    /**
     * Differs from showForgotPasswordContent only in the setClear value; both set the content
     * transition explicitly to landingContentLogin → landingContentForgotPassword and play it
     * forward over defaultAnimTime.
     */
    private fun showForgotPasswordContentCleared() {
        motionLayoutContent.setClear(enable = true)
        motionLayoutContent.setTransition(
            R.id.landingContentLogin,
            R.id.landingContentForgotPassword
        )

        motionLayoutContent.setTransitionDuration(resources.getInteger(R.integer.defaultAnimTime))
        motionLayoutContent.transitionToEnd()
    }

    private fun showForgotPasswordContent() {
        motionLayoutContent.setClear(enable = false)
        motionLayoutContent.setTransition(
            R.id.landingContentLogin,
            R.id.landingContentForgotPassword
        )

        motionLayoutContent.setTransitionDuration(resources.getInteger(R.integer.defaultAnimTime))
        motionLayoutContent.transitionToEnd()
    }

    /**
     * Same target as showLoginContent but with setClear on; transitionToState uses whatever
     * transition the content layout currently holds.
     */
    private fun resetContentToLogin() {
        motionLayoutContent.setClear(enable = true)
        motionLayoutContent.transitionToState(R.id.landingContentLogin)
    }

    private fun showLoginContent() {
        motionLayoutContent.setClear(enable = false)
        motionLayoutContent.transitionToState(R.id.landingContentLogin)
    }

    private fun showStartContent() {
        motionLayoutContent.setClear(enable = false)
        motionLayoutContent.transitionToState(R.id.landingContentStart)
    }

    private fun showMainLogin() {

        motionLayoutRoot.transitionToState(R.id.landingMainLogin)
    }

    /**
     * Guarded by currentState, so a repeated call while already at landingMainFull does nothing;
     * otherwise the root transition is set to landingMainLogin → landingMainFull and played with
     * shortAnimTime.
     */
    private fun showMainFull() {

        logger.logDebug(
            TAG,
            "mainFullScene -> motionLayoutRoot.currentState: ${motionLayoutRoot.let { it.currentState }} (${R.id.landingMainStart} - ${R.id.landingMainLogin} - ${R.id.landingMainFull})"
        )
        if (motionLayoutRoot.currentState != R.id.landingMainFull) {

            motionLayoutRoot.setTransition(
                R.id.landingMainLogin,
                R.id.landingMainFull
            )
            motionLayoutRoot.setTransitionDuration(resources.getInteger(R.integer.shortAnimTime))
            motionLayoutRoot.transitionToEnd()
        }
    }

    /**
     * Same root target as showMainLogin; used by the LOGIN scene, while showMainLogin serves
     * FORGOT_PASSWORD.
     */
    private fun resetMainToLogin() {
        motionLayoutRoot.transitionToState(R.id.landingMainLogin)
    }

    private fun showMainStart() {

        motionLayoutRoot.transitionToState(R.id.landingMainStart)
    }

    companion object {
        /**
         * Tag passed to every logger.logDebug call in this view.
         */
        private const val TAG = "LandingView"
    }
}
