/*
 * Creates a HoldMatchUseCase whose single dependency is resolved from the Koin scope, ignoring
 * caller-supplied definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory11 : Function2<Scope, DefinitionParameters, HoldMatchUseCase> {
    /**
     * That dependency's type is inferred from the constructor parameter.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = HoldMatchUseCase(scope.get())
}
