/*
 * Builds a new ScheduledMatchesInteractor for each request from two dependencies resolved by Koin.
 */
package com.quadevik.domain.di

import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractor
import org.koin.dsl.module

val scheduledMatchesInteractorModule = module {
    factory {
        ScheduledMatchesInteractor(
            get(),
            get()
        )
    }
}
