package com.quadevik.presentation.utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat

/**
 * Pads a view that is drawn under the status bar by the top system window inset.
 */
object WindowInsetsHelper {

    fun applyInsets(activity: Activity, view: View) {
        val paddingTop = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, paddingTop + insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }
}
