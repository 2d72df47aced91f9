package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.inbox.usecase.GetInboxUsersFlowUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetInboxUsersFlowUseCase] from the dependencies in the scope.
 */
internal val getInboxUsersFlowUseCaseDefinition: Scope.(DefinitionParameters) -> GetInboxUsersFlowUseCase = {
    GetInboxUsersFlowUseCase(get<ObservableUserList>(), get<AuthSessionUseCase>())
}
