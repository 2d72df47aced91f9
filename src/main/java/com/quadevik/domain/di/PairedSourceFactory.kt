/*
 * Creates a GetSuggestedConnectionsByFilterUseCase for Koin from a PlayerUsers and an
 * AuthSessionUseCase resolved in the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsByFilterUseCase
import com.quadevik.domain.users.PlayerUsers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [GetSuggestedConnectionsByFilterUseCase].
 */
internal object PairedSourceFactory : Function2<Scope, DefinitionParameters, GetSuggestedConnectionsByFilterUseCase> {
    /**
     * PlayerUsers is resolved before AuthSessionUseCase, since arguments evaluate left to right.
     * Their explicit types must stay aligned with the constructor's parameter order; the
     * parameters are never consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSuggestedConnectionsByFilterUseCase {
        return GetSuggestedConnectionsByFilterUseCase(
            scope.get<PlayerUsers>(),
            scope.get<AuthSessionUseCase>()
        )
    }
}
