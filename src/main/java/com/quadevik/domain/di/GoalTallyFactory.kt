/*
 * Builds GetUserConnectionsUseCase on every injection from three dependencies taken from the Koin
 * graph.
 */
package com.quadevik.domain.di

import com.quadevik.domain.users.relations.GetUserConnectionsUseCase
import org.koin.dsl.module

val getUserConnectionsUseCaseModule = module {
    factory { GetUserConnectionsUseCase(
        get(),
        get(),
        get()
    ) }
}
