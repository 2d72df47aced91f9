/*
 * Creates a FetchOpenCityMatchesUseCase for Koin from the same two scoped dependencies that the
 * flow variant gets: the city matches source and the auth session.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesUseCase

/**
 * Its Function2 shape puts the scope first and the definition parameters second, which matches a
 * Koin definition lambda.
 */
internal object FetchOpenCityMatchesUseCaseFactory : Function2<Scope, DefinitionParameters, FetchOpenCityMatchesUseCase> {
    /**
     * Only the scope is read. Values passed as definition parameters do not reach the constructor.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): FetchOpenCityMatchesUseCase = FetchOpenCityMatchesUseCase(p1.get(OpenMatchesByCityUseCase::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
