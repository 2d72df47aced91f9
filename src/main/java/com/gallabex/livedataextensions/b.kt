/*
 * Adds a LiveData extension that holds a default value at once and then forwards every value the
 * source emits.
 */
@file:JvmName("b")

package com.gallabex.livedataextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.startWith(defaultValue: T): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.value = defaultValue
    result.addSource(this) { result.value = it }
    return result
}
