/*
 * Koin definition for GetCitiesUseCase, with its single dependency resolved from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.repository.PlacesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The one get() call takes its type from the constructor's only parameter.
 */
internal val GetCitiesUseCaseFactory: Function2<Scope, DefinitionParameters, GetCitiesUseCase> = {
      scope, it ->
   GetCitiesUseCase(scope.get())
}
