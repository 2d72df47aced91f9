package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesUseCase
import kotlin.jvm.functions.Function2

internal object FetchOpenCityMatchesUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, FetchOpenCityMatchesUseCase> {
    /**
     * OpenMatchesByCityUseCase goes first and AuthSessionUseCase second, mirroring the
     * constructor's parameter order.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): FetchOpenCityMatchesUseCase = FetchOpenCityMatchesUseCase(p1.a(OpenMatchesByCityUseCase::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
