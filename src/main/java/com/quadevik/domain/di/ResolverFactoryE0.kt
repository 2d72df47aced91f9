/*
 * Builds a SendConnectionInviteUseCase per invocation, resolving all four constructor arguments
 * from the Koin scope. The lookups happen in argument order, left to right, before construction.
 */
package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE0 : Function2<Scope, DefinitionParameters, SendConnectionInviteUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SendConnectionInviteUseCase = SendConnectionInviteUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
