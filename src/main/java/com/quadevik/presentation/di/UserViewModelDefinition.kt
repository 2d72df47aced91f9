/*
 * Creates a UserViewModel and resolves its eight dependencies from the Koin scope on each
 * invocation.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.dialog.user.UserViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserViewModelDefinition : (Scope, DefinitionParameters) -> UserViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): UserViewModel {
        // Besides user hold and restore, it receives the connection-invite use cases for sending,
        // accepting and revoking. All of them are fetched by type in the order written here.
        return UserViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            userRestoreUseCase = scope.get(),
            sendConnectionInviteUseCase = scope.get(),
            acceptedInvitationUseCase = scope.get(),
            revokeInvitationUseCase = scope.get(),
        )
    }
}
