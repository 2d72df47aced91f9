package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE0 : Lambda(2), Function2<Scope, DefinitionParameters, SendConnectionInviteUseCase> {
    /**
     * Unlike the reject and revoke factories, this takes playerUsers instead of
     * observableUserList; named arguments keep the mapping explicit.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SendConnectionInviteUseCase = SendConnectionInviteUseCase(
        userRepository = scope.get(),
        observableUserSearch = scope.get(),
        playerUsers = scope.get(),
        getTokenUseCase = scope.get()
    )
}
