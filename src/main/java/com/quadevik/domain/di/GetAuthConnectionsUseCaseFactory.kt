/*
 * Produces a GetAuthConnectionsUseCase for Koin by combining the observable users source with the
 * auth session from the scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase

internal object GetAuthConnectionsUseCaseFactory : Function2<Scope, DefinitionParameters, GetAuthConnectionsUseCase> {
    /**
     * The users source is resolved before the session. Koin throws if either type has no default
     * binding.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetAuthConnectionsUseCase = GetAuthConnectionsUseCase(p1.get(ObservableUsers::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
