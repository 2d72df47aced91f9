package com.quadevik.domain.di

import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.domain.places.usecases.GetClubsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetClubShortsUseCase] from the dependencies in the scope.
 */
internal val getClubShortsUseCaseDefinition: Scope.(DefinitionParameters) -> GetClubShortsUseCase = {
    GetClubShortsUseCase(get<GetClubsUseCase>())
}
