/*
 * Creates a SuggestedCityLeaguesResultUseCase for Koin, supplying leaguesRepository with an
 * ObservableLeaguesPage and authSessionUseCase with an AuthSessionUseCase, both taken from the
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesResultUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory8 : Function2<Scope, DefinitionParameters, SuggestedCityLeaguesResultUseCase> {
    /**
     * Named arguments are evaluated in the order they are written, so the leagues lookup runs
     * first.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = SuggestedCityLeaguesResultUseCase(leaguesRepository = scope.get<ObservableLeaguesPage>(), authSessionUseCase = scope.get<AuthSessionUseCase>())
}
