/*
 * Builds a GetSuggestedClubLeaguesUseCase for Koin from two dependencies resolved in the calling
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedClubLeaguesUseCase].
 */
internal object PairedHandlerFactory : Function2<Scope, DefinitionParameters, GetSuggestedClubLeaguesUseCase> {
    /**
     * The types for both lookups come from the constructor signature by inference. Both must be
     * registered where this scope can reach them, and the parameters argument is ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSuggestedClubLeaguesUseCase {
        return GetSuggestedClubLeaguesUseCase(
            scope.get(),
            scope.get()
        )
    }
}
