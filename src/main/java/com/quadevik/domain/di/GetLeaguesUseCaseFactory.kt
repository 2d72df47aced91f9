/*
 * Supplies GetLeaguesUseCase to Koin, resolving three constructor arguments from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.usecases.leaguelist.GetLeaguesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() is typed by its position in the constructor, so adding or removing a constructor
 * parameter means adding or removing a call here.
 */
internal val GetLeaguesUseCaseFactory: Function2<Scope, DefinitionParameters, GetLeaguesUseCase> = {
      scope, it ->
   GetLeaguesUseCase(
      scope.get(),
      scope.get(),
      scope.get()
   )
}
