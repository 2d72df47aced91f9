/*
 * Constructs a CompleteAccountUseCase on each call. Koin's scope.get() infers each wanted type
 * from the matching constructor parameter, so two lookups fill it.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.CompleteAccountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory2 : Function2<Scope, DefinitionParameters, CompleteAccountUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CompleteAccountUseCase =
        CompleteAccountUseCase(
            scope.get(),
            scope.get()
        )
}
