/*
 * Builds GetCurrentUserUseCase for Koin from two dependencies taken from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because the get() calls are positional, the argument types come from the constructor signature,
 * not from anything written here.
 */
internal val GetCurrentUserUseCaseFactory: Function2<Scope, DefinitionParameters, GetCurrentUserUseCase> = {
      scope, it ->
   GetCurrentUserUseCase(
      scope.get(),
      scope.get()
   )
}
