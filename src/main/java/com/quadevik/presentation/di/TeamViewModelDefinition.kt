/*
 * Gives Koin a factory function that builds TeamViewModel from the three base dependencies and a
 * team-restoring use case, resolved from the scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.dialog.team.TeamViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeamViewModelDefinition : Function2<Scope, DefinitionParameters, TeamViewModel> {
    /**
     * Only scope bindings feed the constructor, and the parameters argument is ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TeamViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            teamRestoreUseCase = scope.get(),
        )
}
