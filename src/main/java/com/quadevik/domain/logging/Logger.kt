/*
 * Logging contract with info, error and debug levels; debug forwards to logDebug with no extra
 * arguments.
 */
package com.quadevik.domain.logging

interface Logger {

    fun logInfo(tag: String, message: String, vararg args: Any?)
    fun logError(tag: String, throwable: Throwable, message: String, vararg args: Any?)
    fun logDebug(tag: String, message: String, vararg args: Any?)
    fun debug(tag: String, message: String) = logDebug(tag, message)
}
