/*
 * Makes a fresh SaveMatchResultUseCase per injection, with get() supplying its four constructor
 * arguments.
 */
package com.quadevik.domain.di

import com.quadevik.domain.usecase.match.SaveMatchResultUseCase
import org.koin.dsl.module

val saveMatchResultUseCaseModule = module {
    factory {
        SaveMatchResultUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
