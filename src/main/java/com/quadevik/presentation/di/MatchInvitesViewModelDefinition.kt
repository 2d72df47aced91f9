package com.quadevik.presentation.di

import com.quadevik.presentation.feature.agenda.invites.MatchInvitesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so this one object can serve every creation request.
 */
object MatchInvitesViewModelDefinition : (Scope, DefinitionParameters) -> MatchInvitesViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): MatchInvitesViewModel {
        // Every call builds a new view model and runs all sixteen lookups again, in the order
        // written; one failed lookup aborts creation.
        return MatchInvitesViewModel(
            application = scope.get(),
            coroutineContext = scope.get(),
            failureHandler = scope.get(),
            observeOpenMatchesUseCase = scope.get(),
            loadOpenMatchesUseCase = scope.get(),
            refreshOpenMatchesUseCase = scope.get(),
            fetchOpenCityMatchesFlowUseCase = scope.get(),
            fetchOpenCityMatchesUseCase = scope.get(),
            fetchOpenCityMatchesSafeUseCase = scope.get(),
            getOpenClubMatchesFlowUseCase = scope.get(),
            getOpenClubMatchesUseCase = scope.get(),
            getOpenClubMatchesListUseCase = scope.get(),
            acceptMatchUseCase = scope.get(),
            saveMatchResultUseCase = scope.get(),
            holdMatchUseCase = scope.get(),
            holdUserUseCase = scope.get(),
        )
    }
}
