/*
 * Extension helpers that style a snackbar with show and dismiss hooks, set the window's status bar
 * and background by whether the screen is the home screen, and forward keyboard requests to
 * ScreenUtils. They keep no state of their own; each one works on the activity's window or views
 * when called.
 */
package com.quadevik.presentation.view

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.support.ScreenUtils

/**
 * Passed as the Snackbar duration argument in showSnackBar, so changing it changes how long every
 * snackbar stays up.
 */
private const val defaultSystemUiFlags = View.SYSTEM_UI_FLAG_VISIBLE

internal fun BaseActivity.showSnackBar(
    message: String,
    onShown: () -> Unit = {},
    onDismissed: () -> Unit = {}
) {
    val snackbar = Snackbar.make(getRootView(), message, defaultSystemUiFlags)
    val view = snackbar.view

    view.setBackgroundColor(Color.BLACK)
    // The text view is found by the Material library's own id, so this cast depends on that
    // library's snackbar layout.
    val snackText = view.findViewById<View>(MaterialR.id.snackbar_text) as TextView
    snackText.setTextColor(Color.WHITE)
    snackText.gravity = Gravity.CENTER

    snackbar.show()
    // The callback is attached after show(); the caller's hooks run after the default handling,
    // and the dismiss event code is not passed on.
    snackbar.addCallback(object : Snackbar.Callback() {
        override fun onShown(snackbar: Snackbar?) {
            super.onShown(snackbar)
            onShown.invoke()
        }

        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            onDismissed.invoke()
        }
    })
}

@TargetApi(21)
fun AppCompatActivity.setStatusBarGradient(isHomeScreen: Boolean) {
    if (Build.VERSION.SDK_INT >= 21) {

        val window = this.window
        if (isHomeScreen) {
            // Home screen: the status bar is made transparent so the window background drawable
            // shows behind it, and the added flag lets the window paint the status bar color at
            // all.
            val background = this.resources.getDrawable(R.drawable.home_background)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = this.resources.getColor(android.R.color.transparent)
            window.setBackgroundDrawable(background)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = this.resources.getColor(R.color.white)
            window.setBackgroundDrawableResource(R.color.colorBackgroundLight)
        }

        if (Build.VERSION.SDK_INT >= 26) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            // Dark status bar icons everywhere except on the home screen
            window.decorView.systemUiVisibility =
                if (isHomeScreen) 0 else window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Net result on API 26+: the home screen keeps only the light navigation bar flag,
            // while other screens get both light navigation and light status bar flags; any
            // systemUiVisibility flags set earlier are overwritten.
            if (isHomeScreen) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }
}


fun Activity.showKeyboard() {
    ScreenUtils.toggleKeyboard(this)
}

fun Activity.hideKeyboard() {
    ScreenUtils.hideKeyboard(this)
}

/**
 * Plain-function form that uses the no-op show and dismiss callbacks.
 */
internal fun showSnackBar(activity: BaseActivity, message: String) = activity.showSnackBar(message)
