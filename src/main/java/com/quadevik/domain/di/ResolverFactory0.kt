package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.RejectInvitationUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arity 2 matches Function2; Koin calls invoke with the resolving scope and the caller's
 * parameters, which are ignored here.
 */
object ResolverFactory0 : Lambda(2), Function2<Scope, DefinitionParameters, RejectInvitationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RejectInvitationUseCase = RejectInvitationUseCase(
        userRepository = scope.get(),
        observableUserList = scope.get(),
        observableUserSearch = scope.get(),
        getTokenUseCase = scope.get()
    )
}
