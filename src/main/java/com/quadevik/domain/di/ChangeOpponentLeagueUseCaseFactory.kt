package com.quadevik.domain.di

import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueUseCase
import kotlin.jvm.functions.Function2

internal object ChangeOpponentLeagueUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, ChangeOpponentLeagueUseCase> {
    /**
     * Takes GetTokenUseCase rather than AuthSessionUseCase, with LeagueRepository passed first.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): ChangeOpponentLeagueUseCase = ChangeOpponentLeagueUseCase(p1.a(LeagueRepository::class, null, null), p1.a(GetTokenUseCase::class, null, null));
}
