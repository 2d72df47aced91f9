/*
 * Builds a FailureHandler for Koin from the scope's ActivityProvider and Context, resolving both
 * first and passing them positionally, in that order, to the constructor on every call.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.presentation.ActivityProvider
import com.quadevik.presentation.core.FailureHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CoreComponentFactory : (Scope, DefinitionParameters) -> FailureHandler {

    override fun invoke(scope: Scope, params: DefinitionParameters): FailureHandler {
        val activityProvider = scope.get<ActivityProvider>()
        val context = scope.get<Context>()

        return FailureHandler(activityProvider, context)
    }
}
