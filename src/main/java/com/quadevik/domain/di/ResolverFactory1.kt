/*
 * Creates a new RefreshTokenUseCase per invocation, with both constructor arguments looked up from
 * the Koin scope by their declared parameter types.
 */
package com.quadevik.domain.di

import com.quadevik.domain.appconfig.RefreshTokenUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory1 : Function2<Scope, DefinitionParameters, RefreshTokenUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshTokenUseCase =
        RefreshTokenUseCase(
            scope.get(),
            scope.get()
        )
}
