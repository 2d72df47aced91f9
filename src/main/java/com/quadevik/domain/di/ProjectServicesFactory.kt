/*
 * Creates a new ClearMatchDataUseCase per injection, with six get() calls resolving its arguments
 * by type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import org.koin.dsl.module

val matchResetModule = module {
    factory {
        ClearMatchDataUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
