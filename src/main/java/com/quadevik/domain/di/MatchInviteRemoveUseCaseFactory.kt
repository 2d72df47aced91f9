/*
 * Creates a MatchInviteRemoveUseCase for Koin whose only dependency is a GetOpenMatchesUseCase
 * resolved from the scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.MatchInviteRemoveUseCase

internal object MatchInviteRemoveUseCaseFactory : Function2<Scope, DefinitionParameters, MatchInviteRemoveUseCase> {
    /**
     * The definition parameters are not read, and the lookup uses a null qualifier.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): MatchInviteRemoveUseCase = MatchInviteRemoveUseCase(p1.get(GetOpenMatchesUseCase::class, null, null));
}
