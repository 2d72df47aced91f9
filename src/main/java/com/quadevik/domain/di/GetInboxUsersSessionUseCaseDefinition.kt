package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.inbox.usecase.GetInboxUsersSessionUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetInboxUsersSessionUseCase] from the dependencies in the scope.
 */
internal val getInboxUsersSessionUseCaseDefinition: Scope.(DefinitionParameters) -> GetInboxUsersSessionUseCase = {
    GetInboxUsersSessionUseCase(get<ObservableUserList>(), get<AuthSessionUseCase>())
}
