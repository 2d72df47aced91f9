/*
 * User intents on the find screen, handled by FindViewModel's actionHandler. The click actions
 * carry the user they refer to.
 */
package com.quadevik.presentation.feature.main.find

import com.quadevik.domain.entities.user.IUser

sealed class FindAction {
    object Load : FindAction()
    data class OnPlayerClick(
        val user: IUser
    ) : FindAction()
    data class OnSuggestedPlayerConnectClick(
        val user: IUser
    ) : FindAction()
    object CreateLeagueClick : FindAction()
}
