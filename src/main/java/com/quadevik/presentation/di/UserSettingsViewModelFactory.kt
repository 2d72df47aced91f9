/*
 * Creates a UserSettingsViewModel from six Koin scope lookups, each typed by the constructor
 * parameter it fills.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.account.UpdateUserAvatarUseCase
import com.quadevik.domain.account.UpdateUserProfileUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.settings.UserSettingsViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This is a stateless singleton object, so one instance can serve every request for this view
 * model.
 */
internal object UserSettingsViewModelFactory: Function2<Scope, DefinitionParameters, UserSettingsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): UserSettingsViewModel {
        // Changing a constructor parameter's type changes which definition get() fetches with no
        // edit here. A type absent from the scope makes this call throw.
        return UserSettingsViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            getUserUseCase = p1.get(),
            updateUserProfileUseCase = p1.get(),
            updateUserAvatarUseCase = p1.get(),
        )
    }
}
