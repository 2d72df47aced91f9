/*
 * Hands out a new SignInEmailUseCase per injection, built from two resolved dependencies.
 */
package com.quadevik.domain.di

import com.quadevik.domain.auth.SignInEmailUseCase
import org.koin.dsl.module

val signInEmailUseCaseModule = module {
    factory { SignInEmailUseCase(
        get(),
        get()
    ) }
}
