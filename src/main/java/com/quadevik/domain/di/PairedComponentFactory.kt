/*
 * Builds a GetSuggestedClubLeaguesRetryUseCase for Koin, resolving its two constructor
 * dependencies from the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesRetryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedClubLeaguesRetryUseCase].
 */
internal object PairedComponentFactory : Function2<Scope, DefinitionParameters, GetSuggestedClubLeaguesRetryUseCase> {
    /**
     * Neither scope.get() names a type; each is inferred from its constructor parameter, so
     * changing that constructor changes what is looked up. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSuggestedClubLeaguesRetryUseCase {
        return GetSuggestedClubLeaguesRetryUseCase(
            scope.get(),
            scope.get()
        )
    }
}
