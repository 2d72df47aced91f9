/*
 * Builds a ValidatePasswordNewUseCase for Koin through its no-argument constructor, ignoring both
 * the scope and the parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidatePasswordNewUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [ValidatePasswordNewUseCase], which has no dependencies.
 */
internal object EmptyFactory : Function2<Scope, DefinitionParameters, ValidatePasswordNewUseCase> {
    /**
     * Returns a new instance on each call and resolves nothing from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidatePasswordNewUseCase {
        return ValidatePasswordNewUseCase()
    }
}
