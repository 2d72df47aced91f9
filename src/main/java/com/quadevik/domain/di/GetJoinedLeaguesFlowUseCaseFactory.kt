/*
 * Builds a GetJoinedLeaguesFlowUseCase for Koin from the observable leagues source and the auth
 * session, each taken as a default scoped binding.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesFlowUseCase

/**
 * The object keeps no state, so Koin can call it repeatedly.
 */
internal object GetJoinedLeaguesFlowUseCaseFactory : Function2<Scope, DefinitionParameters, GetJoinedLeaguesFlowUseCase> {
    /**
     * The leagues source is resolved first and the session second, matching constructor positions.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetJoinedLeaguesFlowUseCase = GetJoinedLeaguesFlowUseCase(p1.get(ObservableLeagues::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
