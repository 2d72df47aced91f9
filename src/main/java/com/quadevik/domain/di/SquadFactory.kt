/*
 * Builds GetUserByIdUseCase per injection from three dependencies resolved by Koin.
 */
package com.quadevik.domain.di

import com.quadevik.domain.users.relations.GetUserByIdUseCase
import org.koin.dsl.module

val getUserByIdUseCaseModule = module {
    factory { GetUserByIdUseCase(
        get(),
        get(),
        get()
    ) }
}
