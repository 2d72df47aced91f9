package com.quadevik.presentation.feature.match.changedate

import com.quadevik.domain.entities.match.IMatch

/**
 * One-time effects from the view model that ChangeDateDialog handles one branch each: show a
 * toast, set up the loaded match, or report failure or success and close.
 */
sealed class ChangeDateEvent {
  data class ShowToast(val message: String) : ChangeDateEvent()
  data class OnGetMatch(val match: IMatch) : ChangeDateEvent()
  object GetGameFail : ChangeDateEvent()
  data class OnMatchUpdateFail(val message: String) : ChangeDateEvent()
  data class OnGameDateUpdated(val match: IMatch) : ChangeDateEvent()
}
