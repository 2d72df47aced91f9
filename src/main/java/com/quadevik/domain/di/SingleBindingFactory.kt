/*
 * Creates a SetFeedFilterUseCase with its single constructor dependency looked up in the Koin
 * scope by type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.reset.SetFeedFilterUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleBindingFactory : Function2<Scope, DefinitionParameters, SetFeedFilterUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SetFeedFilterUseCase(
        p1.get()
    )
}
