/*
 * Builds SplashViewModel for Koin from six dependencies in the scope. Unlike the other view models
 * here, it takes no appContext, only failure handling, base context and its version-check, upload,
 * fetch-user and logout use cases.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.splash.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): SplashViewModel {
        return SplashViewModel(
            failureHandler = scope.get(),
            baseContext = scope.get(),
            appVersionValidationUseCase = scope.get(),
            uploadMainUserDataUseCase = scope.get(),
            fetchUserUseCase = scope.get(),
            logoutUseCase = scope.get(),
        )
    }
}
