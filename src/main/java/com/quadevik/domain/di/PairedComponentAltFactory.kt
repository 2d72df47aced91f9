/*
 * Creates a GetSuggestedConnectionsUseCase for Koin from a PlayerUsers and an AuthSessionUseCase,
 * both resolved from the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsUseCase
import com.quadevik.domain.users.PlayerUsers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedConnectionsUseCase].
 */
internal object PairedComponentAltFactory :
    Function2<Scope, DefinitionParameters, GetSuggestedConnectionsUseCase> {
    /**
     * Kotlin evaluates the arguments left to right, so PlayerUsers is looked up before
     * AuthSessionUseCase. The explicit types must stay in the constructor's parameter order.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSuggestedConnectionsUseCase = GetSuggestedConnectionsUseCase(
        scope.get<PlayerUsers>(),
        scope.get<AuthSessionUseCase>()
    )
}
