package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesFlowUseCase
import kotlin.jvm.functions.Function2

internal object FetchOpenCityMatchesFlowUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, FetchOpenCityMatchesFlowUseCase> {
    /**
     * This factory uses the same two dependencies as FetchOpenCityMatchesUseCase:
     * OpenMatchesByCityUseCase, then AuthSessionUseCase.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): FetchOpenCityMatchesFlowUseCase = FetchOpenCityMatchesFlowUseCase(p1.a(OpenMatchesByCityUseCase::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
