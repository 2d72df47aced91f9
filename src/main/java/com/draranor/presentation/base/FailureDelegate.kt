package com.draranor.presentation.base

import kotlinx.coroutines.channels.x

/**
 * Each EffectViewModel receives one and passes it on to ActionViewModel.
 */
interface FailureDelegate {
    fun getFailures(): x<FailureObject>
}
