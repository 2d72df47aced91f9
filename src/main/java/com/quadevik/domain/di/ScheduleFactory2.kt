/*
 * Returns a new ValidateEmailUseCase on every injection; its constructor takes no dependencies.
 */
package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidateEmailUseCase
import org.koin.dsl.module

val validateEmailUseCaseModule = module {
    factory { ValidateEmailUseCase() }
}
