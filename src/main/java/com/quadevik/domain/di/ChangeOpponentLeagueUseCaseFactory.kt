/*
 * Builds a ChangeOpponentLeagueUseCase for Koin from two default bindings in the calling scope:
 * the league repository and the token use case.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueUseCase

internal object ChangeOpponentLeagueUseCaseFactory : Function2<Scope, DefinitionParameters, ChangeOpponentLeagueUseCase> {
    /**
     * Dependencies are resolved left to right in constructor order, repository first. Koin throws
     * here if either type has no binding.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChangeOpponentLeagueUseCase = ChangeOpponentLeagueUseCase(p1.get(LeagueRepository::class, null, null), p1.get(GetTokenUseCase::class, null, null));
}
