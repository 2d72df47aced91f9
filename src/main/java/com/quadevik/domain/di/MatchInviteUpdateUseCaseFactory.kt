/*
 * Constructs MatchInviteUpdateUseCase for Koin, with its one dependency looked up in the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.MatchInviteUpdateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If nothing is bound for the constructor's parameter type, this get() throws when an instance is
 * requested.
 */
internal val MatchInviteUpdateUseCaseFactory: Function2<Scope, DefinitionParameters, MatchInviteUpdateUseCase> = {
      scope, it ->
   MatchInviteUpdateUseCase(scope.get())
}
