/*
 * Supplies Koin with a HoldTeamUseCase built from a single scope-resolved dependency.
 */
package com.quadevik.domain.di

import com.quadevik.domain.interactors.holder.HoldTeamUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [HoldTeamUseCase].
 */
internal object SingleKeyFactory : Function2<Scope, DefinitionParameters, HoldTeamUseCase> {
    /**
     * The lookup's type comes from the sole constructor parameter by inference, and nothing is
     * read from the parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HoldTeamUseCase {
        return HoldTeamUseCase(
            scope.get()
        )
    }
}
