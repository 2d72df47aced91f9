/*
 * Creates a GetCityShortsUseCase for Koin. Like GetCityByIdUseCaseFactory, it wraps the single
 * GetCitiesUseCase resolved from the scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase

internal object GetCityShortsUseCaseFactory : Function2<Scope, DefinitionParameters, GetCityShortsUseCase> {
    /**
     * Each call builds a new instance. Whether the GetCitiesUseCase is shared depends on how Koin
     * binds it.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetCityShortsUseCase = GetCityShortsUseCase(p1.get(GetCitiesUseCase::class, null, null));
}
