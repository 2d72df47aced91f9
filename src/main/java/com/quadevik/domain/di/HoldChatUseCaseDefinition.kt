package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [HoldChatUseCase] from the dependencies in the scope.
 */
internal val holdChatUseCaseDefinition: Scope.(DefinitionParameters) -> HoldChatUseCase = {
    HoldChatUseCase(get<AdminOperations>())
}
