/*
 * Gives Koin a factory function that creates a coroutine dispatcher backed by one dedicated
 * thread. The scope and parameters are not used.
 */
package com.quadevik.presentation.di

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleThreadDispatcherDefinition :
    Function2<Scope, DefinitionParameters, ExecutorCoroutineDispatcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExecutorCoroutineDispatcher {
        // Each call starts a new thread named "Single Thread", which stays alive until the
        // returned dispatcher is closed.
        return newSingleThreadContext("Single Thread")
    }
}
