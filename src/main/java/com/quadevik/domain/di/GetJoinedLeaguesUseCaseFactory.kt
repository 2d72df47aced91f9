package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import kotlin.jvm.functions.Function2

internal object GetJoinedLeaguesUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetJoinedLeaguesUseCase> {
    /**
     * Shares its dependency list and order with GetJoinedLeaguesFlowUseCase: ObservableLeagues,
     * then AuthSessionUseCase.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetJoinedLeaguesUseCase = GetJoinedLeaguesUseCase(p1.a(ObservableLeagues::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
