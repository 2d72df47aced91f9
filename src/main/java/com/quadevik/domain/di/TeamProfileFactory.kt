/*
 * Each injection gets a new MapUserRelationUseCase, built from three arguments taken from the
 * graph.
 */
package com.quadevik.domain.di

import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import org.koin.dsl.module

val usersUseCaseModule = module {
    factory {
        MapUserRelationUseCase(
            get(),
            get(),
            get()
        )
    }
}
