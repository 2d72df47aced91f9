/*
 * Constructs an UpdateUserLanguageUseCase each time it is invoked, resolving its two constructor
 * dependencies from the Koin scope through type inference on get().
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.UpdateUserLanguageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD2 : Function2<Scope, DefinitionParameters, UpdateUserLanguageUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateUserLanguageUseCase = UpdateUserLanguageUseCase(
        scope.get(),
        scope.get()
    )
}
