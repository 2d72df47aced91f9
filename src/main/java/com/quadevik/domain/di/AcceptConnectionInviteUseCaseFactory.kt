/*
 * Builds an AcceptConnectionInviteUseCase for Koin by resolving its three constructor arguments
 * from the scope the definition runs in.
 */
package com.quadevik.domain.di

import com.quadevik.domain.connections.respond.AcceptConnectionInviteUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUsers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the constructor parameter it fills, and throws if the scope
 * has no matching definition.
 */
internal val AcceptConnectionInviteUseCaseFactory: Function2<Scope, DefinitionParameters, AcceptConnectionInviteUseCase> = {
      scope, it ->
   AcceptConnectionInviteUseCase(
      scope.get(),
      scope.get(),
      scope.get()
   )
}
