/*
 * Declares Defaults as an empty singleton object with no members.
 */
package com.quadevik.presentation.core

object Defaults
