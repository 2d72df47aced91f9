/*
 * A loading overlay that differs from LoadingWidget only in its background, which is a dialog
 * drawable instead of translucent white.
 */
package com.quadevik.presentation.widgets.loading

import android.content.Context
import android.util.AttributeSet

import com.quadevik.presentation.R

class DialogLoadingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LoadingWidget(context, attrs, defStyleAttr) {

    override fun applyBackground() {
        setBackgroundResource(R.drawable.bg_dialog_loading_folding)
    }
}
