/*
 * Supplies Koin with a GetFirebaseTokenUseCase built from one dependency looked up in the calling
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.appconfig.GetFirebaseTokenUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetFirebaseTokenUseCase].
 */
internal object SingleAccountFactory : Function2<Scope, DefinitionParameters, GetFirebaseTokenUseCase> {
    /**
     * The dependency's type is inferred from the single constructor parameter, and the definition
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFirebaseTokenUseCase {
        return GetFirebaseTokenUseCase(scope.get())
    }
}
