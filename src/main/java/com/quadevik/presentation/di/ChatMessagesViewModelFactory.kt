/*
 * Builds a ChatMessagesViewModel for Koin by implementing the definition function type (Scope,
 * DefinitionParameters) -> ChatMessagesViewModel, so the object can be passed where Koin expects a
 * definition lambda. Koin calls invoke with the active scope. The method first resolves a run of
 * chat, match and user dependencies from that scope, then calls the view model constructor, whose
 * arguments are each fetched again from the same scope. Every call returns a newly constructed
 * view model, and nothing is kept in the object between calls.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.usecase.chat.DeserializeChatMessageUseCase
import com.quadevik.domain.chats.delete.DeleteChatMessagesUseCase
import com.quadevik.domain.chats.get.GetChatByIdUseCase
import com.quadevik.domain.chats.get.GetOrCreateMatchChatUseCase
import com.quadevik.domain.chats.get.GetOrCreatePeerChatUseCase
import com.quadevik.domain.chats.messages.GetChatMessagesUseCase
import com.quadevik.domain.chats.messages.RenewChatLastReadMessageUseCase
import com.quadevik.domain.chats.messages.ResetChatUnreadMessagesUseCase
import com.quadevik.domain.chats.messages.SendChatTextMessageUseCase
import com.quadevik.domain.chats.messages.DeleteChatMessageUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.chat.ChatMessagesViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object with no fields, the single instance can be reused for every resolution without
 * carrying anything from one view model to the next.
 */
internal object ChatMessagesViewModelFactory : (Scope, DefinitionParameters) -> ChatMessagesViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ChatMessagesViewModel {
        // Each scope.get call resolves by its reified type argument and throws if the scope has no
        // matching definition, so these lookups fail the whole factory before any view model
        // exists.
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val holdUserUseCase = scope.get<HoldUserUseCase>()
        val holdChatUseCase = scope.get<HoldChatUseCase>()
        val getChatUseCase = scope.get<GetChatUseCase>()
        val getChatByIdUseCase = scope.get<GetChatByIdUseCase>()
        val getOrCreateMatchChatUseCase = scope.get<GetOrCreateMatchChatUseCase>()
        val getOrCreatePeerChatUseCase = scope.get<GetOrCreatePeerChatUseCase>()
        val getChatMessagesUseCase = scope.get<GetChatMessagesUseCase>()
        val resetChatUnreadMessagesUseCase = scope.get<ResetChatUnreadMessagesUseCase>()
        val deserializeChatMessageUseCase = scope.get<DeserializeChatMessageUseCase>()
        val renewChatLastReadMessageUseCase = scope.get<RenewChatLastReadMessageUseCase>()
        val deleteChatMessageUseCase = scope.get<DeleteChatMessageUseCase>()
        val sendChatTextMessageUseCase = scope.get<SendChatTextMessageUseCase>()
        val getMatchByIdUseCase = scope.get<GetMatchByIdUseCase>()
        val holdMatchUseCase = scope.get<HoldMatchUseCase>()
        val deleteChatMessagesUseCase = scope.get<DeleteChatMessagesUseCase>()

        // Here scope.get() has no explicit type, so Kotlin infers each type from the constructor
        // parameter it fills. Each argument is resolved afresh by that declared parameter type,
        // and whether it is the same instance as the local fetched above depends on how the type
        // is bound. Parameter names such as chatRestoreUseCase need not match the use case type
        // names listed earlier.
        return ChatMessagesViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            chatHoldUseCase = scope.get(),
            chatRestoreUseCase = scope.get(),
            getChatByIdUseCase = scope.get(),
            getChatByMatchIdUseCase = scope.get(),
            getChatByMemberIdUseCase = scope.get(),
            getChatMessagesPageUseCase = scope.get(),
            resetChatUnreadMessagesUseCase = scope.get(),
            deserializeChatMessageUseCase = scope.get(),
            renewChatLastReadMessageUseCase = scope.get(),
            updateLastReadMessageUseCase = scope.get(),
            sendChatTextMessageUseCase = scope.get(),
            getMatchByIdUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            deleteChatMessagesUseCase = scope.get(),
        )
    }
}
