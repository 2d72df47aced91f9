package com.quadevik.domain.di

import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.places.usecases.GetClubsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetClubsUseCase] from the dependencies in the scope.
 */
internal val getClubsUseCaseDefinition: Scope.(DefinitionParameters) -> GetClubsUseCase = {
    GetClubsUseCase(get<PlacesRepository>())
}
