package com.quadevik.domain.di

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds an [AuthSessionUseCase] from the dependencies in the scope.
 */
internal val authSessionUseCaseDefinition: Scope.(DefinitionParameters) -> AuthSessionUseCase = {
    AuthSessionUseCase(get<GetTokenUseCase>(), get<GetCurrentUserUseCase>())
}
