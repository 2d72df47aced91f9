/*
 * Builds a new RevokeInvitationUseCase per invocation. Each of the four scope.get() calls resolves
 * the constructor parameter at its position, and they run left to right.
 */
package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD0 : Function2<Scope, DefinitionParameters, RevokeInvitationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RevokeInvitationUseCase = RevokeInvitationUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
