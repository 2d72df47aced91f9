/*
 * Supplies Koin with an UpdateUserSportUseCase whose two constructor dependencies are looked up in
 * the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.UpdateUserSportUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [UpdateUserSportUseCase].
 */
internal object HandlerWithLookupAltFactory : Function2<Scope, DefinitionParameters, UpdateUserSportUseCase> {
    /**
     * Each scope.get() takes its type from the matching constructor parameter, so both types must
     * be resolvable in this scope; parameters is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateUserSportUseCase {
        return UpdateUserSportUseCase(
            scope.get(),
            scope.get()
        )
    }
}
