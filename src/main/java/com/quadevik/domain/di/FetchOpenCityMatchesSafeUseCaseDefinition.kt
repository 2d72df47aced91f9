package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesSafeUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [FetchOpenCityMatchesSafeUseCase] from the dependencies in the scope.
 */
internal val fetchOpenCityMatchesSafeUseCaseDefinition: Scope.(DefinitionParameters) -> FetchOpenCityMatchesSafeUseCase = {
    FetchOpenCityMatchesSafeUseCase(get<OpenMatchesByCityUseCase>(), get<AuthSessionUseCase>())
}
