package com.draranor.presentation.base

import android.util.Log

class ReleaseLogTree : l.a.a.b() {
    /**
     * Every message reaching this tree is dropped, whatever its priority.
     */
    override fun a(priority: Int, tag: String?, message: String, t: Throwable?) = Unit

    // Only warnings and errors are loggable
    override fun a(tag: String?, priority: Int) = priority >= Log.WARN
}
