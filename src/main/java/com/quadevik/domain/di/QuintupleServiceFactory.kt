/*
 * Builds a ChangeMatchDateUseCase from five scope-resolved dependencies; a new constructor
 * parameter needs another get() here and a Koin definition for its type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.usecase.match.ChangeMatchDateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuintupleServiceFactory : Function2<Scope, DefinitionParameters, ChangeMatchDateUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ChangeMatchDateUseCase(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get()
    )
}
