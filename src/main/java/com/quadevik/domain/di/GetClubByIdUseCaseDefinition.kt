package com.quadevik.domain.di

import com.quadevik.domain.places.usecases.GetClubByIdUseCase
import com.quadevik.domain.places.usecases.GetClubsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetClubByIdUseCase] from the dependencies in the scope.
 */
internal val getClubByIdUseCaseDefinition: Scope.(DefinitionParameters) -> GetClubByIdUseCase = {
    GetClubByIdUseCase(get<GetClubsUseCase>())
}
