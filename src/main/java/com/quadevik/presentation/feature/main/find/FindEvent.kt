/*
 * One-off UI effects the find view model emits for the fragment to show.
 */
package com.quadevik.presentation.feature.main.find

sealed class FindEvent {
  data class ShowToast(val message: String) : FindEvent()
  data class ShowSnackBar(val message: String) : FindEvent()
  object Idle : FindEvent()
}
