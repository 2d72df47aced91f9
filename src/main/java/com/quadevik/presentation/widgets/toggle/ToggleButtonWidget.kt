/*
 * A two-label toggle view that inflates its layout, applies label, checked-state and colour
 * attributes, and drives a folding toggle child plus two fading top labels. Every state change
 * goes through setChecked, and toggle() calls it with animation. While an animated change runs,
 * isAnimating blocks further changes until the folding view calls back onToggleFinish. The
 * onCheckChanged listener is called after each accepted change.
 */
package com.quadevik.presentation.widgets.toggle

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewAnimations

import kotlinx.android.synthetic.main.widget_toggle_button.view.*

class ToggleButtonWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), ToggleButtonFoldingView.ToggleCallback {

    private var colorOff = 0
    private var colorOn = 0
    private var isChecked = false
    // Set to true when an animated change starts and cleared only by onToggleFinish. While it is
    // true, setChecked drops every request.
    private var isAnimating: Boolean

    var onCheckChanged: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * One value is passed both to the folding view and to both label fades.
         */
        const val TOGGLE_DURATION = 200
    }

    init {
        View.inflate(context, R.layout.widget_toggle_button, this)
        initAttributes(attrs)
        // Registering this view as the callback is what lets onToggleFinish clear isAnimating once
        // the fold animation ends.
        toggleFoldingView.setCallback(this)
        toggleFoldingView.setToggleDuration(TOGGLE_DURATION.toLong())
        colorOff = ContextCompat.getColor(context, R.color.white_30_opacity)
        colorOn = ContextCompat.getColor(context, R.color.white)
        isAnimating = false
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButtonWidget)
        try {
            setLeftLabel(typedArray.getString(R.styleable.ToggleButtonWidget_tbw_left_label))
            setRightLabel(typedArray.getString(R.styleable.ToggleButtonWidget_tbw_right_label))
            // The initial checked value from XML is applied without animation.
            setChecked(typedArray.getBoolean(R.styleable.ToggleButtonWidget_tbw_checked, false), false)
            if (typedArray.hasValue(R.styleable.ToggleButtonWidget_tbw_toggle_color)) {
                toggleFoldingView.setToggleColor(typedArray.getColor(R.styleable.ToggleButtonWidget_tbw_toggle_color, ContextCompat.getColor(context, R.color.colorPrimary)))
            }
        } finally {
            typedArray.recycle()
        }
    }

    override fun onToggleFinish() {
        isAnimating = false
    }

    fun setChecked(checked: Boolean, animate: Boolean) {
        // A request for the current state, or any request made during an animation, is dropped
        // without invoking the listener. For example, calling toggle() twice quickly flips the
        // state once.
        if (isChecked != checked && !isAnimating) {
            isChecked = checked
            if (animate) {
                isAnimating = true
                toggleFoldingView.toggle()
                // When checked, the left top label fades out and the right one fades in.
                // Unchecking reverses the fades.
                if (checked) {
                    ViewAnimations.fadeAlpha(leftTopLabelTv, 1f, 0f, TOGGLE_DURATION)
                    ViewAnimations.fadeAlpha(rightTopLabelTv, 0f, 1f, TOGGLE_DURATION)
                } else {
                    ViewAnimations.fadeAlpha(leftTopLabelTv, 0f, 1f, TOGGLE_DURATION)
                    ViewAnimations.fadeAlpha(rightTopLabelTv, 1f, 0f, TOGGLE_DURATION)
                }
            } else {
                // The non-animated path sets the folding view and the label alphas directly to
                // their end values.
                toggleFoldingView.setChecked(checked)
                if (checked) {
                    leftTopLabelTv.alpha = 0f
                    rightTopLabelTv.alpha = 1f
                } else {
                    leftTopLabelTv.alpha = 1f
                    rightTopLabelTv.alpha = 0f
                }
            }
            // This runs only for accepted changes, right after the visuals are set or started.
            onCheckChanged?.invoke(isChecked)
        }
    }

    fun setLabels(leftLabel: String?, rightLabel: String?) {
        setLeftLabel(leftLabel)
        setRightLabel(rightLabel)
    }

    // The same text goes to the top and bottom label. Only the top labels are faded by setChecked.
    fun setLeftLabel(label: String?) {
        leftTopLabelTv.text = label
        leftBottomLabelTv.text = label
    }

    fun setRightLabel(label: String?) {
        rightTopLabelTv.text = label
        rightBottomLabelTv.text = label
    }

    // A toggle is always animated, so it is ignored while an earlier animation is still running.
    fun toggle() {
        setChecked(!isChecked, true)
    }

    fun isChecked(): Boolean =
            isChecked
}
