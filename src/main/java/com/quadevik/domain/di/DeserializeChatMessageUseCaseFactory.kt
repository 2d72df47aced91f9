/*
 * Provides DeserializeChatMessageUseCase to Koin with both dependencies fetched from the calling
 * scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.usecase.chat.DeserializeChatMessageUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lookups run when Koin invokes this lambda, not when the module loads, so a missing binding only
 * shows up when an instance is requested.
 */
internal val DeserializeChatMessageUseCaseFactory: Function2<Scope, DefinitionParameters, DeserializeChatMessageUseCase> = {
      scope, it ->
   DeserializeChatMessageUseCase(
      scope.get(),
      scope.get()
   )
}
