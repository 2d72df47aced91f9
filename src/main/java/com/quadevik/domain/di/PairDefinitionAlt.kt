/*
 * Koin definition function that builds AddToLeagueWaitingListUseCase from a LeagueRepository and
 * an AuthSessionUseCase resolved from the scope; definition parameters go unused.
 */
package com.quadevik.domain.di

import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairDefinitionAlt : Function2<Scope, DefinitionParameters, AddToLeagueWaitingListUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AddToLeagueWaitingListUseCase {
        // A missing binding for either type makes Koin's get throw when this runs.
        return AddToLeagueWaitingListUseCase(
            p1.get(LeagueRepository::class, null, null),
            p1.get(AuthSessionUseCase::class, null, null)
        )
    }
}
