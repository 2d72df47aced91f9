/*
 * Koin factory for UpdateUserProfileUseCase that pulls both constructor arguments from the scope
 * and never reads the parameters argument.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.account.UpdateUserProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory12 : Function2<Scope, DefinitionParameters, UpdateUserProfileUseCase> {
    /**
     * The lookups run in the same order as the arguments.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = UpdateUserProfileUseCase(scope.get(), scope.get())
}
