/*
 * Supplies Koin with a GetTeamUseCase built from a single scope-resolved dependency.
 */
package com.quadevik.domain.di

import com.quadevik.domain.interactors.holder.GetTeamUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetTeamUseCase].
 */
internal object SingleKeyAltFactory : Function2<Scope, DefinitionParameters, GetTeamUseCase> {
    /**
     * The lookup's type is inferred from the constructor's only parameter, and the parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTeamUseCase {
        return GetTeamUseCase(
            scope.get()
        )
    }
}
