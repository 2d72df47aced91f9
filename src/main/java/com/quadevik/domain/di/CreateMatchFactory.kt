/*
 * Constructs CreateMatch for Koin, pulling all four constructor arguments out of the given scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.usecase.match.CreateMatch
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() call takes its type from its argument slot, so reordering constructor parameters
 * needs no change here, but adding one needs another call.
 */
internal val CreateMatchFactory: Function2<Scope, DefinitionParameters, CreateMatch> = {
      scope, it ->
   CreateMatch(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
   )
}
