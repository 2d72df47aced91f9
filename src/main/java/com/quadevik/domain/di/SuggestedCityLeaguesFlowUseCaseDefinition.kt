package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesFlowUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [SuggestedCityLeaguesFlowUseCase] from the dependencies in the scope.
 */
internal val suggestedCityLeaguesFlowUseCaseDefinition: Scope.(DefinitionParameters) -> SuggestedCityLeaguesFlowUseCase = {
    SuggestedCityLeaguesFlowUseCase(get<ObservableLeaguesPage>(), get<AuthSessionUseCase>())
}
