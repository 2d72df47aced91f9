/*
 * Creates a GetSuggestedConnectionsAltUseCase for Koin from a PlayerUsers and an
 * AuthSessionUseCase, both resolved from the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsAltUseCase
import com.quadevik.domain.users.PlayerUsers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedConnectionsAltUseCase].
 */
internal object PairedAccountFactory :
    Function2<Scope, DefinitionParameters, GetSuggestedConnectionsAltUseCase> {
    /**
     * The explicit type arguments follow the constructor's order, PlayerUsers first and then
     * AuthSessionUseCase. That keeps each dependency's type visible here, and the definition
     * parameters are never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSuggestedConnectionsAltUseCase = GetSuggestedConnectionsAltUseCase(
        scope.get<PlayerUsers>(),
        scope.get<AuthSessionUseCase>()
    )
}
