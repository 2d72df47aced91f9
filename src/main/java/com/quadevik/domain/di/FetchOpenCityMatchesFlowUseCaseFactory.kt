/*
 * Creates a FetchOpenCityMatchesFlowUseCase for Koin. It gives the use case the
 * open-matches-by-city source and the auth session, both taken from the scope passed in.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesFlowUseCase

/**
 * A stateless singleton object, so every resolution can share this one instance while still
 * getting a fresh use case.
 */
internal object FetchOpenCityMatchesFlowUseCaseFactory : Function2<Scope, DefinitionParameters, FetchOpenCityMatchesFlowUseCase> {
    /**
     * A null qualifier and null parameters ask Koin for the default binding of each type.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): FetchOpenCityMatchesFlowUseCase = FetchOpenCityMatchesFlowUseCase(p1.get(OpenMatchesByCityUseCase::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
