/*
 * Creates a CreateAccountViewModel from six Koin scope lookups, each typed by the constructor
 * parameter it fills.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.account.CreateAccountUseCase
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.account.create.CreateAccountViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object holds no state, so sharing one instance across all creations needs no locking.
 */
internal object CreateAccountViewModelFactory: Function2<Scope, DefinitionParameters, CreateAccountViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateAccountViewModel {
        // If any needed type has no definition in the scope, Koin throws here and no view model is
        // returned.
        return CreateAccountViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            createAccountUseCase = p1.get(),
            loginUseCase = p1.get(),
            fetchUserUseCase = p1.get(),
        )
    }
}
