/*
 * Supplies CreateClubUseCase to Koin, resolving its one constructor argument from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.places.usecases.CreateClubUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory6 : Function2<Scope, DefinitionParameters, CreateClubUseCase> {
    /**
     * The argument's type is inferred from that parameter, and the definition parameters go
     * unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = CreateClubUseCase(scope.get())
}
