/*
 * Builds a ValidateAddToLeagueWaitingListUseCase for Koin from one dependency looked up in the
 * calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.ValidateAddToLeagueWaitingListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleStoreFactory : Function2<Scope, DefinitionParameters, ValidateAddToLeagueWaitingListUseCase> {
    /**
     * The inferred type of the lookup comes from the constructor parameter, and nothing is taken
     * from the parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateAddToLeagueWaitingListUseCase {
        return ValidateAddToLeagueWaitingListUseCase(scope.get())
    }
}
