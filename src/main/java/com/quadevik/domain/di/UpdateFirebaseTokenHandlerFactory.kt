/*
 * Constructs UpdateFirebaseTokenHandler for Koin, with both dependencies resolved from the active
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.auth.UpdateFirebaseTokenHandler
import com.quadevik.domain.repository.AuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Argument types come from the handler's constructor, so each get() follows that parameter order,
 * and an unbound type throws when the handler is created.
 */
internal val UpdateFirebaseTokenHandlerFactory: Function2<Scope, DefinitionParameters, UpdateFirebaseTokenHandler> = {
      scope, it ->
   UpdateFirebaseTokenHandler(
      scope.get(),
      scope.get()
   )
}
