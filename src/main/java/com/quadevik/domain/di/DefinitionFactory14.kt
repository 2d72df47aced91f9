/*
 * Builds a GetSuggestedClubLeaguesFlowUseCase for Koin from two dependencies resolved out of the
 * scope. Unlike the other factories here, it uses an explicit return type and a block body, with
 * the same effect.
 */
package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeagueSummaries
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory14 : Function2<Scope, DefinitionParameters, GetSuggestedClubLeaguesFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetSuggestedClubLeaguesFlowUseCase {
        // The two dependencies resolve in argument order, the first before the second.
        return GetSuggestedClubLeaguesFlowUseCase(
            scope.get(),
            scope.get()
        )
    }
}
