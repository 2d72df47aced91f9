/*
 * Creates a CompleteAccountViewModel from six Koin scope lookups, each typed by the constructor
 * parameter it fills.
 */
package com.quadevik.presentation.di

import com.quadevik.domain.account.CompleteAccountUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.account.complete.CompleteAccountViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompleteAccountViewModelFactory: Function2<Scope, DefinitionParameters, CompleteAccountViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CompleteAccountViewModel {
        // Unlike most of the neighbouring factories, this one passes no appContext. Because get()
        // takes its type from each parameter, changing a parameter's type silently changes which
        // definition is fetched.
        return CompleteAccountViewModel(
            failureHandler = p1.get(),
            baseContext = p1.get(),
            completeAccountUseCase = p1.get(),
            getUserUseCase = p1.get(),
            logoutUseCase = p1.get(),
            uploadMainUserDataUseCase = p1.get(),
        )
    }
}
