/*
 * Builds GetConnectionsUseCase the same way as the flow variant, from two dependencies resolved
 * from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.filter.GetConnectionsUseCase
import com.quadevik.domain.users.ObservableUsers

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() resolves whatever type the matching constructor slot declares, and a type with no
 * binding throws at creation.
 */
internal val GetConnectionsUseCaseFactory: Function2<Scope, DefinitionParameters, GetConnectionsUseCase> = {
      scope, it ->
   GetConnectionsUseCase(
      scope.get(),
      scope.get()
   )
}
