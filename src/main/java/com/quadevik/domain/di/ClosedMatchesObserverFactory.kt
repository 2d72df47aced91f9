/*
 * Supplies a Koin definition that constructs ClosedMatchesObserver from two scope lookups.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesObserver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The two arguments are resolved by position, each typed by its constructor parameter, every time
 * this lambda is invoked.
 */
internal val ClosedMatchesObserverFactory: Function2<Scope, DefinitionParameters, ClosedMatchesObserver> = {
      scope, it ->
   ClosedMatchesObserver(
      scope.get(),
      scope.get()
   )
}
