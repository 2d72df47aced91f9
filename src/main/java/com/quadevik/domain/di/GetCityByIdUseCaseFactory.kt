/*
 * Creates a GetCityByIdUseCase for Koin on top of a GetCitiesUseCase fetched from the calling
 * scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.places.usecases.GetCityByIdUseCase

internal object GetCityByIdUseCaseFactory : Function2<Scope, DefinitionParameters, GetCityByIdUseCase> {
    /**
     * The parameters argument is ignored. The city lookup depends only on the scoped
     * GetCitiesUseCase.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetCityByIdUseCase = GetCityByIdUseCase(p1.get(GetCitiesUseCase::class, null, null));
}
