package com.quadevik.domain.di

import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesResultUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [GetJoinedLeaguesResultUseCase] from the dependencies in the scope.
 */
internal val getJoinedLeaguesResultUseCaseDefinition: Scope.(DefinitionParameters) -> GetJoinedLeaguesResultUseCase = {
    GetJoinedLeaguesResultUseCase(get<ObservableLeagues>(), get<AuthSessionUseCase>())
}
