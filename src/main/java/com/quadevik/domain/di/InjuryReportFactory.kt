/*
 * A new GetLeagueDetailsUseCase is created per injection, and its four arguments are resolved by
 * type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.GetLeagueDetailsUseCase
import org.koin.dsl.module

val getLeagueDetailsUseCaseModule = module {
    factory {
        GetLeagueDetailsUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
