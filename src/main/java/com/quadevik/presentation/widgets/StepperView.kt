/*
 * A VerticalStepperFormView subclass that gives every step the same layout, step_layout, whatever
 * its position. It synchronizes the two navigation calls on the view instance, so concurrent
 * callers change steps one at a time.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import com.quadevik.presentation.R
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView

class StepperView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): VerticalStepperFormView(context, attrs, defStyleAttr) {

    /**
     * These delegate to the three-argument constructor, filling in null attributes and style 0.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun getStepLayoutResourceId(position: Int, isLast: Boolean): Int {
        return R.layout.step_layout;
    }

    @Synchronized
    override fun goToNextStep(useAnimations: Boolean): Boolean {
        return super.goToNextStep(useAnimations)
    }

    @Synchronized
    override fun goToStep(stepPosition: Int, useAnimations: Boolean): Boolean {
        return super.goToStep(stepPosition, useAnimations)
    }
}
