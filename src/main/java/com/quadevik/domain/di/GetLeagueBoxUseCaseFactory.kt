/*
 * Creates a GetLeagueBoxUseCase for Koin by handing it an AdminOperations instance resolved from
 * the scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetLeagueBoxUseCase

internal object GetLeagueBoxUseCaseFactory : Function2<Scope, DefinitionParameters, GetLeagueBoxUseCase> {
    /**
     * Definition parameters go unread. AdminOperations is the only input.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetLeagueBoxUseCase = GetLeagueBoxUseCase(p1.get(AdminOperations::class, null, null));
}
