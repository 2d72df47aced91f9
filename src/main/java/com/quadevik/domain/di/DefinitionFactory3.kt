/*
 * Koin factory for GetOutboxConnectionsFlowUseCase that resolves both constructor arguments from
 * the scope and ignores the definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.connections.users.GetOutboxConnectionsFlowUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory3 : Function2<Scope, DefinitionParameters, GetOutboxConnectionsFlowUseCase> {
    /**
     * The lookups run in argument order, and each type is inferred from its parameter.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOutboxConnectionsFlowUseCase(scope.get(), scope.get())
}
