/*
 * Builds ObserveUserChats for Koin from two dependencies resolved through the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.usecase.chat.ObserveUserChats
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arguments are positional, so each get() call resolves whatever type the constructor declares
 * at that index.
 */
internal val ObserveUserChatsFactory: Function2<Scope, DefinitionParameters, ObserveUserChats> = {
      scope, it ->
   ObserveUserChats(
      scope.get(),
      scope.get()
   )
}
