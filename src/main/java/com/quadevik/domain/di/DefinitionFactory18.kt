/*
 * Builds an UpdateUserAvatarUseCase for Koin from three arguments resolved out of the scope,
 * ignoring the definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.account.UpdateUserAvatarUseCase
import com.quadevik.domain.account.UpdateUserProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory18 : Function2<Scope, DefinitionParameters, UpdateUserAvatarUseCase> {
    /**
     * The three get() calls run left to right, and each takes its type from the constructor
     * parameter it fills.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = UpdateUserAvatarUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
