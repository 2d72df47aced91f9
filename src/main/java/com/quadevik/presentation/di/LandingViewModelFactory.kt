/*
 * Creates a LandingViewModel from nine Koin scope lookups, each typed by the constructor parameter
 * it fills. This is the largest set of arguments among the auth-related factories here.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.auth.SignInEmailUseCase
import com.quadevik.domain.auth.UpdateFirebaseTokenHandler
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.landing.LandingViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LandingViewModelFactory: Function2<Scope, DefinitionParameters, LandingViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LandingViewModel {
        // Each lookup resolves on its own. Whether two arguments end up sharing an instance
        // depends on how the scope's definitions are declared, not on this call.
        return LandingViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            loginUseCase = p1.get(),
            loginWithFacebookUseCase = p1.get(),
            resetPasswordUseCase = p1.get(),
            uploadMainUserDataUseCase = p1.get(),
            fetchUserUseCase = p1.get(),
            logoutUseCase = p1.get(),
        )
    }
}
