/*
 * Creates a ChatSettingsViewModel from six Koin scope lookups, each typed by the constructor
 * parameter it fills.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.chats.settings.MuteChatUseCase
import com.quadevik.domain.chats.settings.PinChatUseCase
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.chat.settings.ChatSettingsViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This is a stateless object, so the one instance can be handed over for every creation of this
 * view model.
 */
internal object ChatSettingsViewModelFactory: Function2<Scope, DefinitionParameters, ChatSettingsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChatSettingsViewModel {
        // Named arguments keep this call valid if the constructor's parameter order changes, but
        // not if a parameter is renamed.
        return ChatSettingsViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            chatRestoreUseCase = p1.get(),
            pinChatUseCase = p1.get(),
            muteChatUseCase = p1.get(),
        )
    }
}
