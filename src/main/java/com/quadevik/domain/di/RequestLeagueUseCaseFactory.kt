/*
 * Builds RequestLeagueUseCase for Koin from a LeagueRepository and a GetTokenUseCase fetched from
 * the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.RequestLeagueUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.leagues.LeagueRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Named arguments with explicit type parameters make these lookups independent of constructor
 * parameter order, unlike the positional get() calls in the other factories.
 */
internal val RequestLeagueUseCaseFactory: Function2<Scope, DefinitionParameters, RequestLeagueUseCase> = {
      scope, it ->
   RequestLeagueUseCase(
      leagueRepository = scope.get<LeagueRepository>(),
      getTokenUseCase = scope.get<GetTokenUseCase>()
   )
}
