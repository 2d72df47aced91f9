/*
 * Shortens LiveData observation by wrapping the lambda in an Observer tied to the owner's
 * lifecycle; observeOn is the JVM-named plain form.
 */
package com.quadevik.presentation.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L: LiveData<T>>LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
        liveData.observe(this, Observer(body))

@JvmName("observeOn")
fun <T, L: LiveData<T>> observe(owner: LifecycleOwner, liveData: L, body: (T) -> Unit) =
        owner.observe(liveData, body)
