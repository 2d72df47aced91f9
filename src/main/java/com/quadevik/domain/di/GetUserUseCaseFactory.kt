package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetUserUseCase
import kotlin.jvm.functions.Function2

internal object GetUserUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetUserUseCase> {
    /**
     * Like GetLeagueBoxUseCase, this takes AdminOperations as its only dependency.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetUserUseCase = GetUserUseCase(p1.a(AdminOperations::class, null, null));
}
