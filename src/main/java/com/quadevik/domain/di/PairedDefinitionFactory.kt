/*
 * Creates a GetSuggestedConnectionsFlowUseCase for Koin from a PlayerUsers and an
 * AuthSessionUseCase resolved in the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedConnectionsFlowUseCase].
 */
internal object PairedDefinitionFactory :
    Function2<Scope, DefinitionParameters, GetSuggestedConnectionsFlowUseCase> {
    /**
     * The lookups run left to right, PlayerUsers then AuthSessionUseCase, matching the
     * constructor's order. Any failure to resolve either one aborts construction, and
     * DefinitionParameters goes unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSuggestedConnectionsFlowUseCase = GetSuggestedConnectionsFlowUseCase(
        scope.get<PlayerUsers>(),
        scope.get<AuthSessionUseCase>()
    )
}
