/*
 * Koin definition function that builds a CreateMatchStep3ShareViewModel. Invoke looks up the
 * context, coroutine context, failure handler and GetMatchUseCase from the given scope, then
 * constructs the view model with four arguments resolved from that same scope.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.create.steps.third.share.CreateMatchStep3ShareViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep3ShareViewModelFactory :
    (Scope, DefinitionParameters) -> CreateMatchStep3ShareViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): CreateMatchStep3ShareViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val getMatchUseCase = scope.get<GetMatchUseCase>()

        // Each of the four named arguments is resolved by its declared parameter type, so renaming
        // a parameter changes nothing, but retyping one changes which binding is used.
        return CreateMatchStep3ShareViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            matchRestoreUseCase = scope.get(),
        )
    }
}
