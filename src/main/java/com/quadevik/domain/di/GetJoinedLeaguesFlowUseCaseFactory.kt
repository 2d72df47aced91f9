package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesFlowUseCase
import kotlin.jvm.functions.Function2

internal object GetJoinedLeaguesFlowUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetJoinedLeaguesFlowUseCase> {
    /**
     * Arguments are positional: ObservableLeagues first, then AuthSessionUseCase, following the
     * constructor's parameter order.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetJoinedLeaguesFlowUseCase = GetJoinedLeaguesFlowUseCase(p1.a(ObservableLeagues::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
