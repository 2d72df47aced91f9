/*
 * Koin factory for GetMatchUseCase, built from one dependency resolved out of the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory17 : Function2<Scope, DefinitionParameters, GetMatchUseCase> {
    /**
     * Definition parameters are not read, so callers cannot override that dependency.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetMatchUseCase(scope.get())
}
