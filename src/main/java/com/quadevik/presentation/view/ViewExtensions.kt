/*
 * Helpers for views: visibility and enabled toggles, a click listener that drops rapid repeats,
 * dp-based elevation and a text color that follows the selected state.
 */
package com.quadevik.presentation.view

import android.content.res.ColorStateList
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A false value uses GONE rather than INVISIBLE, so the view gives up its layout space.
 */
fun View.setVisibility(isVisible: Boolean) {
    if (isVisible) visible() else gone()
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = (visibility == View.VISIBLE)

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Each listener keeps its own lastClickTime, stamped after the action returns. With the default
 * 600 ms, an action ending at 1000 ms means a click at 1500 is dropped and one at 1650 runs.
 */
fun View.singleClickListener(millisDelay: Long = 600, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < millisDelay)
                return
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

fun View.clearClick() {
    setOnClickListener(null)
}

fun View.elevation(px: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
    // The argument is read as dp and converted to pixels.
    z = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            px.toFloat(),
            context.resources.displayMetrics
    )
}

fun TextView.setTextColor(@ColorInt mainColor: Int, @ColorInt secondaryColor: Int) {
    // State lists match in order, and the empty set matches anything, so it must stay last.
    // Selected text gets secondaryColor and all other text gets mainColor.
    val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
    )
    val colors = intArrayOf(
            secondaryColor,
            mainColor
    )
    val colorStateList = ColorStateList(states, colors)
    setTextColor(colorStateList)
}
