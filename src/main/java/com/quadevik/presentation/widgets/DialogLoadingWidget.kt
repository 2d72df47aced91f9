/*
 * A loading overlay for a bottom sheet: showLoading locks the sheet's cancelability and fades the
 * overlay in, and hideLoading fades it out and unlocks the sheet once hidden.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.support.ViewAnimations

class DialogLoadingWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context!!, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.widget_dialog_loading, this)
    setBackgroundResource(R.drawable.bg_chat_settings_folding)
    orientation = VERTICAL
    isClickable = true // Disable touch events to further widgets
    isFocusable = true
    gravity = Gravity.CENTER
  }

  /**
   * When visible, cancelability returns only in the fade's end callback, so the sheet stays locked
   * until the fade finishes.
   */
  fun <D : BaseBottomSheetFragment> hideLoading(dialog: D) {
    if (visibility == View.VISIBLE)
      ViewAnimations.fadeAlphaWithListener(this, 1f, 0f, object : ViewAnimations.AnimationEndListener {
        override fun onAnimationEnd() {
          visibility = View.GONE
          dialog.isCancelable = true
        }
      })
    else {
      clearAnimation()
      alpha = 0f
      visibility = View.GONE
      dialog.isCancelable = true
    }
  }

  fun <D : BaseBottomSheetFragment> showLoading(dialog: D) {
    // Locking first keeps the sheet from being dismissed while the fade-in runs.
    dialog.isCancelable = false
    if (visibility == View.GONE) ViewAnimations.fadeAlpha(this, 0f, 1f)
    else {
      clearAnimation()
      alpha = 1f
      visibility = View.VISIBLE
    }
  }
}
