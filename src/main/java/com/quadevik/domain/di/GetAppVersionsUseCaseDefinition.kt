package com.quadevik.domain.di

import com.quadevik.domain.repository.AppConfigRepository
import com.quadevik.domain.appconfig.GetAppVersionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetAppVersionsUseCase] from the dependencies in the scope.
 */
internal val getAppVersionsUseCaseDefinition: Scope.(DefinitionParameters) -> GetAppVersionsUseCase = {
    GetAppVersionsUseCase(get<AppConfigRepository>())
}
