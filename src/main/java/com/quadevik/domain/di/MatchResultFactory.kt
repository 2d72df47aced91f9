/*
 * Each request creates a new AcceptMatchUseCase from four arguments resolved from the Koin graph.
 */
package com.quadevik.domain.di

import com.quadevik.domain.usecase.match.AcceptMatchUseCase
import org.koin.dsl.module

val acceptMatchUseCaseModule = module {
    factory {
        AcceptMatchUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
