/*
 * Small Context helpers for display density, dp-to-pixel conversion and toasts, each with a
 * plain-function twin for callers that can't use extension syntax.
 */
package com.quadevik.presentation.view

import android.content.Context
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.annotation.StringRes

val Context.displayMetrics: DisplayMetrics
    get() = resources.displayMetrics

/**
 * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which truncates
 * to 26.
 */
fun Context.dpToPx(dp: Int): Int =
    (dp * displayMetrics.density + 0.5f).toInt()

fun Context.showToast(@StringRes text: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration)
            .show()
}

/**
 * Null or empty text shows nothing, and the default duration is long, unlike the short default of
 * the resource version.
 */
fun Context.showToastText(text: String?, duration: Int = Toast.LENGTH_LONG) {
    if (text.isNullOrEmpty()) {
        return
    }
    Toast.makeText(this, text, duration)
            .show()
}

fun showToastText(context: Context?, text: String?) = context?.showToastText(text)

/**
 * The JVM name differs because this and the extension would otherwise both compile to the same
 * static dpToPx(Context, int).
 */
@JvmName("dpToPxIn")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
