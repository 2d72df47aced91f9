/*
 * Builds a fresh RejectInvitationUseCase each time Koin invokes this factory, filling its four
 * constructor arguments by resolving each one from the given scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.RejectInvitationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory0 : Function2<Scope, DefinitionParameters, RejectInvitationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RejectInvitationUseCase = RejectInvitationUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
