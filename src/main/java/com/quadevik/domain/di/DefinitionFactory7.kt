/*
 * Koin factory for GetOpenClubMatchesUseCase that pulls two dependencies from the scope, first
 * argument first, without consulting the definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory7 : Function2<Scope, DefinitionParameters, GetOpenClubMatchesUseCase> {
    /**
     * If either lookup fails, Koin throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOpenClubMatchesUseCase(
        scope.get(),
        scope.get()
    )
}
