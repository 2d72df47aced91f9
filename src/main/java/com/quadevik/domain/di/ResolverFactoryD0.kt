package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD0 : Lambda(2), Function2<Scope, DefinitionParameters, RevokeInvitationUseCase> {
    /**
     * Mirrors RejectInvitationUseCase's four named dependencies; all come from the passed scope,
     * none from the definition parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RevokeInvitationUseCase = RevokeInvitationUseCase(
        userRepository = scope.get(),
        observableUserList = scope.get(),
        observableUserSearch = scope.get(),
        getTokenUseCase = scope.get()
    )
}
