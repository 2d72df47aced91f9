/*
 * Koin definition that builds HoldLeagueBoxUseCase from one dependency resolved from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.interactors.holder.HoldLeagueBoxUseCase
import com.quadevik.domain.management.AdminOperations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The single argument's type is inferred from the constructor, and the lookup runs each time this
 * lambda is invoked.
 */
internal val HoldLeagueBoxUseCaseFactory: Function2<Scope, DefinitionParameters, HoldLeagueBoxUseCase> = {
      scope, it ->
   HoldLeagueBoxUseCase(scope.get())
}
