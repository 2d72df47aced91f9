/*
 * Debounces the flow only when millis is positive; otherwise returns it unchanged.
 */
package com.draranor.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

fun <T> Flow<T>.debounceIfPositive(millis: Long): Flow<T> {
    return if (millis > 0) debounce(millis) else this
}
