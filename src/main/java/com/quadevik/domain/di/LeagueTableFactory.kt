/*
 * Gives each injection point its own CreateMatchChatUseCase, with get() filling its four
 * constructor arguments.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chat.create.CreateMatchChatUseCase
import org.koin.dsl.module

val createMatchChatUseCaseModule = module {
    factory {
        CreateMatchChatUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
