/*
 * Builds a GetUserUseCase for Koin around an AdminOperations instance from the current scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetUserUseCase

internal object GetUserUseCaseFactory : Function2<Scope, DefinitionParameters, GetUserUseCase> {
    /**
     * Only the scope is used, and the lookup is unqualified.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetUserUseCase = GetUserUseCase(p1.get(AdminOperations::class, null, null));
}
