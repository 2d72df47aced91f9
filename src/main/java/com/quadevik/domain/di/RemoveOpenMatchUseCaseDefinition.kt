package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.usecase.openmatch.RemoveOpenMatchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [RemoveOpenMatchUseCase] from the dependencies in the scope.
 */
internal val removeOpenMatchUseCaseDefinition: Scope.(DefinitionParameters) -> RemoveOpenMatchUseCase = {
    RemoveOpenMatchUseCase(get<OpenMatchesByCityUseCase>())
}
