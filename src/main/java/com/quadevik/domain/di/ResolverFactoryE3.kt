/*
 * Returns a new ValidatePasswordsUseCase on each invocation. Its no-argument constructor means
 * nothing is looked up from the Koin scope here.
 */
package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidatePasswordsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE3 : Function2<Scope, DefinitionParameters, ValidatePasswordsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidatePasswordsUseCase =
        ValidatePasswordsUseCase()
}
