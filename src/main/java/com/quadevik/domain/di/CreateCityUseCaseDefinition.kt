package com.quadevik.domain.di

import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.places.usecases.CreateCityUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [CreateCityUseCase] from the dependencies in the scope.
 */
internal val createCityUseCaseDefinition: Scope.(DefinitionParameters) -> CreateCityUseCase = {
    CreateCityUseCase(get<PlaceLookup>())
}
