/*
 * Produces a fresh JoinToLeagueDoublesUseCase per injection, taking its four arguments from get()
 * calls.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.JoinToLeagueDoublesUseCase
import org.koin.dsl.module

val joinToLeagueDoublesUseCaseModule = module {
    factory {
        JoinToLeagueDoublesUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
