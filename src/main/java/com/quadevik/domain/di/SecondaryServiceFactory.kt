/*
 * Creates a GetFeedFilterUseCase whose one constructor dependency Koin resolves from the scope by
 * its declared type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.reset.GetFeedFilterUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecondaryServiceFactory : Function2<Scope, DefinitionParameters, GetFeedFilterUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetFeedFilterUseCase(
        p1.get()
    )
}
