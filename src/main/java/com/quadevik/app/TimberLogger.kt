/*
 * Sends domain Logger calls to Timber under the given tag with the format arguments passed
 * through; the init block plants the trees, so each new instance plants them again.
 */
package com.quadevik.app

import com.quadevik.domain.logging.Logger
import timber.log.Timber

class TimberLogger(trees: List<Timber.Tree>) : Logger {

    init {
        trees.forEach { Timber.plant(it) }
    }

    override fun logInfo(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).i(message, *args)
    }

    override fun logError(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
        Timber.tag(tag).e(throwable, message, *args)
    }

    override fun logDebug(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).d(message, *args)
    }
}
