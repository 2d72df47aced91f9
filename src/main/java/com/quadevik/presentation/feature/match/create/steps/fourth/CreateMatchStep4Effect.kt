/*
 * One-off outputs the fourth step's view model emits for the screen to handle: toasts, the step
 * title, three kinds of navigation, a user's profile, and the created match with a flag for
 * offering a share deep link.
 */
package com.quadevik.presentation.feature.match.create.steps.fourth

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class CreateMatchStep4Effect {
    data class ShowToast(val message: String) : CreateMatchStep4Effect()

    data class SetStepTitle(val title: String) : CreateMatchStep4Effect()

    object NavigateNext : CreateMatchStep4Effect()

    object NavigatePrevious : CreateMatchStep4Effect()

    object NavigateSkip : CreateMatchStep4Effect()

    data class ShowUserProfile(val user: IUser) : CreateMatchStep4Effect()

    data class MatchCreated(val match: IMatch, val isShareDeepLinkOption: Boolean) : CreateMatchStep4Effect()
}
