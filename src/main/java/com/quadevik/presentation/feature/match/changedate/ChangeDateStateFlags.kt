package com.quadevik.presentation.feature.match.changedate

/**
 * The two flags the dialog shows: the loading indicator and whether submitting is enabled.
 */
interface ChangeDateStateFlags {
  val isLoading: Boolean
  val isMatchDateChanged: Boolean
}
