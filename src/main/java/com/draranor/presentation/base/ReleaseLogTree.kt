/*
 * Timber tree that drops every message: log does nothing, even though warnings and errors still
 * count as loggable.
 */
package com.draranor.presentation.base

import android.util.Log
import timber.log.Timber

class ReleaseLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit

    // Only warnings and errors are loggable
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN
}
