package com.quadevik.presentation.support

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Only onTransitionCompleted is left abstract, so an implementer writes just that callback. The
 * other three default to no-ops.
 */
interface MotionTransitionListener : MotionLayout.TransitionListener {

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        // Override to satisfy the MotionLayout.TransitionListener
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // Override to satisfy the MotionLayout.TransitionListener
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        // Override to satisfy the MotionLayout.TransitionListener
    }
}
