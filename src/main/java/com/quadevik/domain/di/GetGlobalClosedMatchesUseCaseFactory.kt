/*
 * Creates GetGlobalClosedMatchesUseCase with both constructor arguments resolved from the Koin
 * scope passed in.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.closedmatches2.GetGlobalClosedMatchesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lookups go through the scope Koin passes in, so the bindings visible to that scope are the ones
 * used.
 */
internal val GetGlobalClosedMatchesUseCaseFactory: Function2<Scope, DefinitionParameters, GetGlobalClosedMatchesUseCase> = {
      scope, it ->
   GetGlobalClosedMatchesUseCase(
      scope.get(),
      scope.get()
   )
}
