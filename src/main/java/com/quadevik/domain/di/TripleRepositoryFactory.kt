/*
 * Creates a GetMatchByIdUseCase for Koin from three dependencies resolved in the calling scope: a
 * MatchRepository, a GetTokenUseCase and a GetCurrentUserUseCase.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetMatchByIdUseCase].
 */
internal object TripleRepositoryFactory : Function2<Scope, DefinitionParameters, GetMatchByIdUseCase> {
    /**
     * The lookups run left to right in the constructor's parameter order, so a resolution failure
     * on a later type happens after the earlier ones have resolved. The parameters go unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetMatchByIdUseCase = GetMatchByIdUseCase(
        scope.get<MatchRepository>(),
        scope.get<GetTokenUseCase>(),
        scope.get<GetCurrentUserUseCase>()
    )
}
