/*
 * Supplies Koin with CreateMatchStep4ViewModel instances through the definition function type
 * (Scope, DefinitionParameters) -> CreateMatchStep4ViewModel. Invoke resolves the draft, match
 * creation and user-holding use cases, plus the shared context, coroutine context and failure
 * handler. It then builds the view model from seven scope lookups and returns a new instance on
 * each call.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.creatematch.CreateMatchUseCase
import com.quadevik.domain.creatematch.GetMatchDraftUseCase
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.create.steps.fourth.CreateMatchStep4ViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep4ViewModelFactory :
    (Scope, DefinitionParameters) -> CreateMatchStep4ViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): CreateMatchStep4ViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val getOrCreateMatchDraftUseCase = scope.get<GetOrCreateMatchDraftUseCase>()
        val getMatchDraftUseCase = scope.get<GetMatchDraftUseCase>()
        val createMatchUseCase = scope.get<CreateMatchUseCase>()
        val holdUserUseCase = scope.get<HoldUserUseCase>()

        // The order of named arguments does not matter to Kotlin, but each scope.get() picks its
        // binding from the parameter's type. A parameter named updateMatchDraftUseCase therefore
        // receives whatever the scope binds for its declared type.
        return CreateMatchStep4ViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getMatchDraftUseCase = scope.get(),
            updateMatchDraftUseCase = scope.get(),
            createMatchUseCase = scope.get(),
            userHoldUseCase = scope.get(),
        )
    }
}
