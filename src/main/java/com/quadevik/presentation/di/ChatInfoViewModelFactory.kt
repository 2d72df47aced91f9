/*
 * Creates a ChatInfoViewModel by pulling all eight of its constructor arguments out of a Koin
 * scope. There is one lookup per argument, and Kotlin infers the type of each lookup from the
 * parameter it fills.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.chats.settings.UpdateChatImageUseCase
import com.quadevik.domain.chats.settings.UpdateChatTitleUseCase
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.chat.info.ChatInfoViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChatInfoViewModelFactory: Function2<Scope, DefinitionParameters, ChatInfoViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChatInfoViewModel {
        // Lookups run top to bottom in the order written. If the scope holds no definition for a
        // parameter's type, that lookup throws, the ones after it never run, and no view model is
        // made.
        return ChatInfoViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            userHoldUseCase = p1.get(),
            chatHoldUseCase = p1.get(),
            chatRestoreUseCase = p1.get(),
            updateChatAvatarUseCase = p1.get(),
            updateChatTitleUseCase = p1.get(),
        )
    }
}
