/*
 * Draws a horizontal, centred row of round dots and keeps one of them highlighted. setItemsCount
 * rebuilds the dots and moves the highlight back to the first one. switchToNextItem and
 * switchToPreviousItem move the highlight one step and stop at either end. Every change ends in
 * render, which gives each dot a fresh oval background in the primary or the light background
 * colour. Until setItemsCount has added dots, switching changes nothing visible.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.view.dpToPx

/**
 * A row of dots, one per page; the dot of the current page is drawn in the primary colour.
 */
class PageIndicatorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the highlighted dot; with at least one dot it stays within 0..childCount-1, and it
     * is reset to 0 on each rebuild.
     */
    private var selectedItem = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setItemsCount(count: Int) {
        removeAllViews()
        // Each dot is 8 dp square with half that as margin on each side, so neighbouring dots are
        // one full dot width apart.
        val size = context.dpToPx(8)
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        selectedItem = 0
        render()
    }

    fun switchToNextItem() {
        if (selectedItem < childCount - 1) selectedItem++
        render()
    }

    fun switchToPreviousItem() {
        if (selectedItem > 0) selectedItem--
        render()
    }

    private fun render() {
        for (index in 0 until childCount) {
            val color = if (index == selectedItem) R.color.colorPrimary else R.color.colorBackgroundLight
            getChildAt(index).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, color))
            }
        }
    }
}
