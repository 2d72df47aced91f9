/*
 * Exposes a Channel of FailureObject values for failure reporting and handling.
 */
package com.draranor.presentation.base

import kotlinx.coroutines.channels.Channel

interface FailureDelegate {
    fun getFailures(): Channel<FailureObject>
}
