package com.quadevik.domain.di

import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.places.usecases.GetCityByIdUseCase
import kotlin.jvm.functions.Function2

internal object GetCityByIdUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetCityByIdUseCase> {
    /**
     * Like GetCityShortsUseCase, this use case is built solely from GetCitiesUseCase.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetCityByIdUseCase = GetCityByIdUseCase(p1.a(GetCitiesUseCase::class, null, null));
}
