package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.inbox.usecase.GetInboxUsersUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetInboxUsersUseCase] from the dependencies in the scope.
 */
internal val getInboxUsersUseCaseDefinition: Scope.(DefinitionParameters) -> GetInboxUsersUseCase = {
    GetInboxUsersUseCase(get<ObservableUserList>(), get<AuthSessionUseCase>())
}
