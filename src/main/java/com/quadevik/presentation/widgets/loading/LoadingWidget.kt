/*
 * A touch-blocking overlay that fades in and out through ViewAnimations. Subclasses change only
 * its background by overriding applyBackground.
 */
package com.quadevik.presentation.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewAnimations

open class LoadingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    protected open fun applyBackground() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white_50_opacity))
    }

    /**
     * Lets callers bind a boolean loading state directly, with no branching of their own.
     */
    fun applyLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * A visible overlay fades from 1 to 0 and becomes GONE when the fade ends. Otherwise any
     * running animation is cancelled and the view is hidden at once.
     */
    fun hideLoading() {
        if (visibility == VISIBLE) {
            ViewAnimations.fadeAlphaWithListener(
                this,
                1f,
                0f,
                object : ViewAnimations.AnimationEndListener {
                    override fun onAnimationEnd() {
                        visibility = GONE
                    }
                },
            )
        } else {
            clearAnimation()
            alpha = 0f
            visibility = GONE
        }
    }

    protected fun initView() {
        inflate(context, R.layout.widget_loading, this)
        // A clickable, focusable overlay takes the touches, so views beneath it get none while it
        // is shown.
        isClickable = true
        isFocusable = true
        // This runs during construction, so overrides must not rely on subclass fields, which are
        // not yet set.
        applyBackground()
    }

    fun showLoading() {
        if (visibility == GONE) {
            ViewAnimations.fadeAlpha(this, 0f, 1f)
        } else {
            // When the overlay is not GONE, for example mid-hide, any fade is cancelled and it
            // snaps to fully opaque and visible.
            clearAnimation()
            alpha = 1f
            visibility = VISIBLE
        }
    }
}
