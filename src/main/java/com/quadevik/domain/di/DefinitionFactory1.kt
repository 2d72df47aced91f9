/*
 * Builds a GetOpenClubMatchesFlowUseCase for Koin by resolving both constructor arguments from the
 * given scope and ignoring any definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory1 : Function2<Scope, DefinitionParameters, GetOpenClubMatchesFlowUseCase> {
    /**
     * Each scope.get() takes its type from the constructor parameter it fills.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOpenClubMatchesFlowUseCase(scope.get(), scope.get())
}
