package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetLeagueBoxUseCase
import kotlin.jvm.functions.Function2

/**
 * Each invoke builds a new GetLeagueBoxUseCase around the AdminOperations obtained through p1.
 */
internal object GetLeagueBoxUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetLeagueBoxUseCase> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetLeagueBoxUseCase = GetLeagueBoxUseCase(p1.a(AdminOperations::class, null, null));
}
