/*
 * Despite the factory's generic name, it produces CreateMatchUseCase, resolving five constructor
 * arguments from the Koin scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.creatematch.CreateMatchUseCase
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.matches.MatchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The declared result type ties this lambda to CreateMatchUseCase, so each of the five get() calls
 * is inferred from that constructor's parameter list.
 */
internal val FiveDependencyFactory: Function2<Scope, DefinitionParameters, CreateMatchUseCase> = {
      scope, it ->
   CreateMatchUseCase(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
   )
}
