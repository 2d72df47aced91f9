/*
 * Supplies a new CreatePeerChatUseCase on every injection, with get() resolving its four
 * constructor arguments by type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chat.create.CreatePeerChatUseCase
import org.koin.dsl.module

val createPeerChatUseCaseModule = module {
    factory {
        CreatePeerChatUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
