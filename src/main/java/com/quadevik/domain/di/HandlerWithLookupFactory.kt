/*
 * Supplies Koin with an UpdateUserSportUseCase2 built from two dependencies looked up in the
 * calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.UpdateUserSportUseCase2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [UpdateUserSportUseCase2].
 */
internal object HandlerWithLookupFactory : Function2<Scope, DefinitionParameters, UpdateUserSportUseCase2> {
    /**
     * Both lookups infer their types from the constructor's parameters, so neither type is named
     * here; if either is missing from the scope, Koin fails the resolution.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateUserSportUseCase2 {
        return UpdateUserSportUseCase2(
            scope.get(),
            scope.get()
        )
    }
}
