/*
 * Produces a fresh RefreshFirebaseTokenUseCase per injection, with get() resolving each of its
 * three arguments by type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import org.koin.dsl.module

val refreshFirebaseTokenUseCaseModule = module {
    factory {
        RefreshFirebaseTokenUseCase(
            get(),
            get(),
            get()
        )
    }
}
