/*
 * Constructs GetConnectionsFlowUseCase for Koin from two dependencies looked up in the active
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.users.ObservableUsers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are passed by position, so the get() calls follow the constructor's declared parameter
 * order and types.
 */
internal val GetConnectionsFlowUseCaseFactory: Function2<Scope, DefinitionParameters, GetConnectionsFlowUseCase> = {
      scope, it ->
   GetConnectionsFlowUseCase(
      scope.get(),
      scope.get()
   )
}
