/*
 * Each injection builds a fresh ScheduledMatchesInteractorAlt from two dependencies that Koin
 * resolves.
 */
package com.quadevik.domain.di

import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import org.koin.dsl.module

val scheduledMatchesInteractorAltModule = module {
    factory {
        ScheduledMatchesInteractorAlt(
            get(),
            get()
        )
    }
}
