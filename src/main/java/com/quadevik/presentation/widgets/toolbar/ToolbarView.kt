/*
 * A toolbar view that inflates its layout and applies optional XML attributes: a title, a back
 * icon, a hide-back flag and an action icon. It forwards back and action clicks to a nullable
 * Callback. The back click listener is always attached. The action icon is made visible and wired
 * only when its attribute is present, so otherwise it keeps its layout state. The title can later
 * be replaced through setTitle or updateUi.
 */
package com.quadevik.presentation.widgets.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quadevik.presentation.R
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.visible

import kotlinx.android.synthetic.main.view_toolbar.view.*

class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    // When this is null, both clicks are silently ignored.
    var callback: Callback? = null

    init {
        View.inflate(context, R.layout.view_toolbar, this)
        initAttributes(attrs)
        // The listener is attached even when the back icon was hidden by the attribute.
        toolbarBackArrowIv.setOnClickListener { callback?.onToolbarBackClick() }
    }

    interface Callback {
        fun onToolbarBackClick()
        fun onToolbarActionClick()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView)
        try {
            if (typedArray.hasValue(R.styleable.ToolbarView_toolbar_title)) {
                toolbarTitleTv.text = typedArray.getString(R.styleable.ToolbarView_toolbar_title)
            }
            if (typedArray.hasValue(R.styleable.ToolbarView_toolbar_back_icon)) {
                toolbarBackArrowIv.setImageDrawable(typedArray.getDrawable(R.styleable.ToolbarView_toolbar_back_icon))
            }
            // The back arrow is hidden only when the attribute is present and set to true.
            if (typedArray.hasValue(R.styleable.ToolbarView_toolbar_hide_back_icon) && typedArray.getBoolean(R.styleable.ToolbarView_toolbar_hide_back_icon, false)) {
                toolbarBackArrowIv.gone()
            }
            // Only a supplied action icon makes the action view visible and clickable.
            if (typedArray.hasValue(R.styleable.ToolbarView_toolbar_action_icon)) {
                toolbarActionIv.setImageDrawable(typedArray.getDrawable(R.styleable.ToolbarView_toolbar_action_icon))
                toolbarActionIv.visible()
                toolbarActionIv.setOnClickListener { callback?.onToolbarActionClick() }
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setBackImageResource(iconResId: Int) {
        toolbarBackArrowIv.setImageResource(iconResId)
    }

    fun setTitle(title: String) {
        toolbarTitleTv.text = title
    }

    // Only the title is taken from the model. The icons are left unchanged.
    fun updateUi(model: IToolbarView) {
        toolbarTitleTv.text = model.title
    }
}
