/*
 * Builds a GetOutboxConnectionsUseCase for Koin by resolving its two constructor arguments from
 * the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory9 : Function2<Scope, DefinitionParameters, GetOutboxConnectionsUseCase> {
    /**
     * Definition parameters are ignored, so each instance depends only on what the scope holds.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOutboxConnectionsUseCase(scope.get(), scope.get())
}
