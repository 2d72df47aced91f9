/*
 * Builds the non-flow GetJoinedLeaguesUseCase for Koin with the same pair of scoped dependencies,
 * observable leagues and auth session.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase

internal object GetJoinedLeaguesUseCaseFactory : Function2<Scope, DefinitionParameters, GetJoinedLeaguesUseCase> {
    /**
     * Both lookups use a null qualifier, so a named binding of either type would not be picked up
     * here.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetJoinedLeaguesUseCase = GetJoinedLeaguesUseCase(p1.get(ObservableLeagues::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
