package com.quadevik.domain.di

import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import kotlin.jvm.functions.Function2

/**
 * Every call constructs a fresh GetCityShortsUseCase, whose only dependency is GetCitiesUseCase.
 */
internal object GetCityShortsUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetCityShortsUseCase> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetCityShortsUseCase = GetCityShortsUseCase(p1.a(GetCitiesUseCase::class, null, null));
}
