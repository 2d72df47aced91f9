/*
 * Provides UpdateMatchFilterUseCase to Koin, resolving four constructor arguments from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.usecase.match.UpdateMatchFilterUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each of the four get() calls is inferred from the constructor slot it fills, so adding or
 * removing a parameter means adding or removing a matching call here.
 */
internal val UpdateMatchFilterUseCaseFactory: Function2<Scope, DefinitionParameters, UpdateMatchFilterUseCase> = {
      scope, it ->
   UpdateMatchFilterUseCase(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
   )
}
