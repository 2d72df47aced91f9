/*
 * Koin creates GetOrCreatePeerChatUseCase anew for each request, filling in its two arguments from
 * the graph.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chats.get.GetOrCreatePeerChatUseCase
import org.koin.dsl.module

val userChatsUseCaseModule = module {
    factory {
        GetOrCreatePeerChatUseCase(
            get(),
            get()
        )
    }
}
