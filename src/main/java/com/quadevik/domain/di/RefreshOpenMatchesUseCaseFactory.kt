/*
 * Creates RefreshOpenMatchesUseCase for Koin, resolving both constructor arguments from the given
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.RefreshOpenMatchesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both lookups run inside this lambda, so nothing is resolved until Koin asks for a
 * RefreshOpenMatchesUseCase.
 */
internal val RefreshOpenMatchesUseCaseFactory: Function2<Scope, DefinitionParameters, RefreshOpenMatchesUseCase> = {
      scope, it ->
   RefreshOpenMatchesUseCase(
      scope.get(),
      scope.get()
   )
}
