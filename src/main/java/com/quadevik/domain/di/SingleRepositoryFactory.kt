/*
 * Builds a ValidateJoinToLeagueUseCase for Koin from one dependency resolved in the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.ValidateJoinToLeagueUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleRepositoryFactory : Function2<Scope, DefinitionParameters, ValidateJoinToLeagueUseCase> {
    /**
     * The type is inferred from the constructor parameter, and the parameters argument is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateJoinToLeagueUseCase {
        return ValidateJoinToLeagueUseCase(scope.get())
    }
}
