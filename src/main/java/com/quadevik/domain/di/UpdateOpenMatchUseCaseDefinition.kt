package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.usecase.openmatch.UpdateOpenMatchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds an [UpdateOpenMatchUseCase] from the dependencies in the scope.
 */
internal val updateOpenMatchUseCaseDefinition: Scope.(DefinitionParameters) -> UpdateOpenMatchUseCase = {
    UpdateOpenMatchUseCase(get<OpenMatchesByCityUseCase>())
}
