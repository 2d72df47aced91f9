/*
 * Supplies Koin with a GetAppVersionUseCase whose single dependency is resolved from the calling
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.reset.GetAppVersionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetAppVersionUseCase].
 */
internal object SingleSourceFactory : Function2<Scope, DefinitionParameters, GetAppVersionUseCase> {
    /**
     * The lookup's type follows the constructor's only parameter by inference, and the definition
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAppVersionUseCase {
        return GetAppVersionUseCase(
            scope.get()
        )
    }
}
