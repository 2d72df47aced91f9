/*
 * Adds one-off effects to ActionViewModel through a SingleLiveEvent. Every send or emit overload
 * ends in dispatchEffect, and the lambda overloads run their lambda at once. The UI observes the
 * effects LiveData, which startCollectors also returns.
 */
package com.draranor.presentation.base

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext

/**
 * [ActionViewModel] that also dispatches one-off effects through a [SingleLiveEvent].
 */
abstract class EffectViewModel<Msg, State : Msg, Action, Effect> constructor(
    failureHandler: FailureDelegate,
    baseContext: CoroutineContext,
    initialState: State, debounceMillis: Long = 0L
) : ActionViewModel<Msg, State, Action>(failureHandler, baseContext, initialState, debounceMillis) {

    val effects = SingleLiveEvent<Effect>()

    @JvmName("dispatchEffectEx")
    protected fun dispatchEffect(effect: Effect) {
        // postValue hands the value to the main thread, so effects can be raised from any thread,
        // but several posts made before it runs keep only the last.
        effects.postValue(effect)
    }

    protected fun sendEffect(effect: Effect) = dispatchEffect(effect)

    protected fun emitEffect(effect: Effect) = dispatchEffect(effect)

    protected fun sendEffect(effect: () -> Effect) = dispatchEffect(effect())

    protected fun emitEffect(effect: () -> Effect) = dispatchEffect(effect())

    fun startCollectors(): LiveData<Effect> = effects
}
