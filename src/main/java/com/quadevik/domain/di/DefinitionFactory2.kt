/*
 * Creates a SuggestedCityLeaguesUseCase for Koin, passing an ObservableLeaguesPage as
 * leaguesRepository and an AuthSessionUseCase as authSessionUseCase, both resolved from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory2 : Function2<Scope, DefinitionParameters, SuggestedCityLeaguesUseCase> {
    /**
     * Explicit type arguments fix each lookup's type instead of relying on inference.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = SuggestedCityLeaguesUseCase(leaguesRepository = scope.get<ObservableLeaguesPage>(), authSessionUseCase = scope.get<AuthSessionUseCase>())
}
