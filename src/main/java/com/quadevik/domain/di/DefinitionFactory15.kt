/*
 * Supplies GetOutboxConnectionsOnceUseCase to Koin by resolving its two constructor arguments from
 * the scope and ignoring the definition parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsOnceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory15 : Function2<Scope, DefinitionParameters, GetOutboxConnectionsOnceUseCase> {
    /**
     * Each get() takes its type from the constructor's parameter types.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOutboxConnectionsOnceUseCase(scope.get(), scope.get())
}
